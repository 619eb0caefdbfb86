package net.mcreator.rtc.item;

/**
 * Bottled prepared sodium chloride; drinking it applies NFPA 704 health 1, fire 0, reactivity 0.
 */
public class ItemPreparedSodiumChlorideItem extends BottledDrinkItem {
	public ItemPreparedSodiumChlorideItem() {
		super(1, 0, 0);
	}
}
