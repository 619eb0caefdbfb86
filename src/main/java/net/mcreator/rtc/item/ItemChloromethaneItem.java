package net.mcreator.rtc.item;

/**
 * Bottled chloromethane; drinking it applies NFPA 704 health 2, fire 4, reactivity 0.
 */
public class ItemChloromethaneItem extends BottledDrinkItem {
	public ItemChloromethaneItem() {
		super(2, 4, 0);
	}
}
