package net.mcreator.rtc.item;

/**
 * Bottled iodine; drinking it applies NFPA 704 health 3, fire 0, reactivity 0.
 */
public class ItemIodineItem extends BottledDrinkItem {
	public ItemIodineItem() {
		super(3, 0, 0);
	}
}
