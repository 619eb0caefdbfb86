package net.mcreator.rtc.item;

/**
 * Bottled potassium carbonate; drinking it applies NFPA 704 health 2, fire 0, reactivity 0.
 */
public class ItemPotassiumCarbonateItem extends BottledDrinkItem {
	public ItemPotassiumCarbonateItem() {
		super(2, 0, 0);
	}
}
