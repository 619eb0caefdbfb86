package net.mcreator.rtc.item;

/**
 * Bottled xylene; drinking it applies NFPA 704 health 2, fire 3, reactivity 0.
 */
public class ItemXyleneItem extends BottledDrinkItem {
	public ItemXyleneItem() {
		super(2, 3, 0);
	}
}
