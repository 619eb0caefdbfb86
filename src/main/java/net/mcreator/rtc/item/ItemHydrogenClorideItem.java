package net.mcreator.rtc.item;

/**
 * Bottled hydrogen chloride; drinking it applies NFPA 704 health 3, fire 0, reactivity 1.
 */
public class ItemHydrogenClorideItem extends BottledDrinkItem {
	public ItemHydrogenClorideItem() {
		super(3, 0, 1);
	}
}
