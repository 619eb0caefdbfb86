package net.mcreator.rtc.item;

/**
 * Bottled calcium hydroxide; drinking it applies NFPA 704 health 3, fire 0, reactivity 0.
 */
public class ItemCalciumHydroxideItem extends BottledDrinkItem {
	public ItemCalciumHydroxideItem() {
		super(3, 0, 0);
	}
}
