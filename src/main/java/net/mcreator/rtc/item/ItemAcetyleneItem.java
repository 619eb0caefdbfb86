package net.mcreator.rtc.item;

/**
 * Bottled acetylene; drinking it applies NFPA 704 health 0, fire 4, reactivity 3.
 */
public class ItemAcetyleneItem extends BottledDrinkItem {
	public ItemAcetyleneItem() {
		super(0, 4, 3);
	}
}
