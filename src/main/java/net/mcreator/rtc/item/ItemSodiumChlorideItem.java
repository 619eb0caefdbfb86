package net.mcreator.rtc.item;

/**
 * Bottled sodium chloride; drinking it applies NFPA 704 health 1, fire 0, reactivity 0.
 */
public class ItemSodiumChlorideItem extends BottledDrinkItem {
	public ItemSodiumChlorideItem() {
		super(1, 0, 0);
	}
}
