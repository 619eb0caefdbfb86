package net.mcreator.rtc.item;

/**
 * Bottled hydroxylamine; drinking it applies NFPA 704 health 3, fire 0, reactivity 3.
 */
public class ItemHydroxylamineItem extends BottledDrinkItem {
	public ItemHydroxylamineItem() {
		super(3, 0, 3);
	}
}
