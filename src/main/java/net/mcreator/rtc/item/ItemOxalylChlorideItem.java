package net.mcreator.rtc.item;

/**
 * Bottled oxalyl chloride; drinking it applies NFPA 704 health 4, fire 0, reactivity 2.
 */
public class ItemOxalylChlorideItem extends BottledDrinkItem {
	public ItemOxalylChlorideItem() {
		super(4, 0, 2);
	}
}
