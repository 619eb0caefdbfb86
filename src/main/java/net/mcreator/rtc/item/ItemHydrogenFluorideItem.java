package net.mcreator.rtc.item;

/**
 * Bottled hydrogen fluoride; drinking it applies NFPA 704 health 4, fire 0, reactivity 1.
 */
public class ItemHydrogenFluorideItem extends BottledDrinkItem {
	public ItemHydrogenFluorideItem() {
		super(4, 0, 1);
	}
}
