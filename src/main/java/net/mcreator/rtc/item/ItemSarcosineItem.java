package net.mcreator.rtc.item;

/**
 * Bottled sarcosine; drinking it applies NFPA 704 health 1, fire 1, reactivity 0.
 */
public class ItemSarcosineItem extends BottledDrinkItem {
	public ItemSarcosineItem() {
		super(1, 1, 0);
	}
}
