package net.mcreator.rtc.item;

/**
 * Bottled methyl chloride; drinking it applies NFPA 704 health 2, fire 4, reactivity 0.
 */
public class ItemMethylChlorideItem extends BottledDrinkItem {
	public ItemMethylChlorideItem() {
		super(2, 4, 0);
	}
}
