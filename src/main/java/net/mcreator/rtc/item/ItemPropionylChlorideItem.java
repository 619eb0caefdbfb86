package net.mcreator.rtc.item;

/**
 * Bottled propionyl chloride; drinking it applies NFPA 704 health 3, fire 3, reactivity 2.
 */
public class ItemPropionylChlorideItem extends BottledDrinkItem {
	public ItemPropionylChlorideItem() {
		super(3, 3, 2);
	}
}
