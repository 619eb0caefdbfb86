package net.mcreator.rtc.item;

/**
 * Bottled potassium bifluoride; drinking it applies NFPA 704 health 3, fire 0, reactivity 0.
 */
public class ItemPotassiumBifluorideItem extends BottledDrinkItem {
	public ItemPotassiumBifluorideItem() {
		super(3, 0, 0);
	}
}
