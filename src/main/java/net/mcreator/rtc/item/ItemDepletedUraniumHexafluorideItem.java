package net.mcreator.rtc.item;

/**
 * Bottled depleted uranium hexafluoride; drinking it applies NFPA 704 health 4, fire 0, reactivity
 * 2.
 */
public class ItemDepletedUraniumHexafluorideItem extends BottledDrinkItem {
	public ItemDepletedUraniumHexafluorideItem() {
		super(4, 0, 2);
	}
}
