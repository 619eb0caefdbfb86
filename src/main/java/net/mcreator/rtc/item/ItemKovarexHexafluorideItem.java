package net.mcreator.rtc.item;

/**
 * Bottled kovarex hexafluoride; drinking it applies NFPA 704 health 4, fire 0, reactivity 2.
 */
public class ItemKovarexHexafluorideItem extends BottledDrinkItem {
	public ItemKovarexHexafluorideItem() {
		super(4, 0, 2);
	}
}
