package net.mcreator.rtc.item;

/**
 * Bottled uranium hexafluoride; drinking it applies NFPA 704 health 4, fire 0, reactivity 2.
 */
public class ItemUraniumHexafluorideItem extends BottledDrinkItem {
	public ItemUraniumHexafluorideItem() {
		super(4, 0, 2);
	}
}
