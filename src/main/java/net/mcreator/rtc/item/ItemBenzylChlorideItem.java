package net.mcreator.rtc.item;

/**
 * Bottled benzyl chloride; drinking it applies NFPA 704 health 3, fire 2, reactivity 1.
 */
public class ItemBenzylChlorideItem extends BottledDrinkItem {
	public ItemBenzylChlorideItem() {
		super(3, 2, 1);
	}
}
