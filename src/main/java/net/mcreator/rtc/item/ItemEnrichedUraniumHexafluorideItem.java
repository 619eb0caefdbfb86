package net.mcreator.rtc.item;

/**
 * Bottled enriched uranium hexafluoride; drinking it applies NFPA 704 health 4, fire 0, reactivity
 * 2.
 */
public class ItemEnrichedUraniumHexafluorideItem extends BottledDrinkItem {
	public ItemEnrichedUraniumHexafluorideItem() {
		super(4, 0, 2);
	}
}
