package net.mcreator.rtc.item;

/**
 * Bottled iron chloride; drinking it applies NFPA 704 health 3, fire 0, reactivity 0.
 */
public class ItemIronChlorideItem extends BottledDrinkItem {
	public ItemIronChlorideItem() {
		super(3, 0, 0);
	}
}
