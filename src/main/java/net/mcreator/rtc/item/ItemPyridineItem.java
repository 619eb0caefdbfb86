package net.mcreator.rtc.item;

/**
 * Bottled pyridine; drinking it applies NFPA 704 health 3, fire 3, reactivity 0.
 */
public class ItemPyridineItem extends BottledDrinkItem {
	public ItemPyridineItem() {
		super(3, 3, 0);
	}
}
