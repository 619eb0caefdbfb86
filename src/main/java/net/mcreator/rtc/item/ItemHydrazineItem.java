package net.mcreator.rtc.item;

/**
 * Bottled hydrazine; drinking it applies NFPA 704 health 4, fire 4, reactivity 3.
 */
public class ItemHydrazineItem extends BottledDrinkItem {
	public ItemHydrazineItem() {
		super(4, 4, 3);
	}
}
