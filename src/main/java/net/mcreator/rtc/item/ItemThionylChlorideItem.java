package net.mcreator.rtc.item;

/**
 * Bottled thionyl chloride; drinking it applies NFPA 704 health 4, fire 0, reactivity 2.
 */
public class ItemThionylChlorideItem extends BottledDrinkItem {
	public ItemThionylChlorideItem() {
		super(4, 0, 2);
	}
}
