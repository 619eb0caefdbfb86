package net.mcreator.rtc.item;

/**
 * Bottled sodium hydride; drinking it applies NFPA 704 health 3, fire 3, reactivity 2.
 */
public class ItemSodiumHydrideItem extends BottledDrinkItem {
	public ItemSodiumHydrideItem() {
		super(3, 3, 2);
	}
}
