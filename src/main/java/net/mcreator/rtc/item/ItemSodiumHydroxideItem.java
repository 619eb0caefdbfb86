package net.mcreator.rtc.item;

/**
 * Bottled sodium hydroxide; drinking it applies NFPA 704 health 3, fire 0, reactivity 1.
 */
public class ItemSodiumHydroxideItem extends BottledDrinkItem {
	public ItemSodiumHydroxideItem() {
		super(3, 0, 1);
	}
}
