package net.mcreator.rtc.item;

/**
 * Bottled propylene; drinking it applies NFPA 704 health 1, fire 4, reactivity 1.
 */
public class ItemPropyleneItem extends BottledDrinkItem {
	public ItemPropyleneItem() {
		super(1, 4, 1);
	}
}
