package net.mcreator.rtc.item;

/**
 * Bottled chlorine; drinking it applies NFPA 704 health 4, fire 0, reactivity 0.
 */
public class ItemChlorineItem extends BottledDrinkItem {
	public ItemChlorineItem() {
		super(4, 0, 0);
	}
}
