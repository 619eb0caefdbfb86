package net.mcreator.rtc.item;

/**
 * Bottled potassium hydroxide; drinking it applies NFPA 704 health 3, fire 0, reactivity 1.
 */
public class ItemPotassiumHydroxideItem extends BottledDrinkItem {
	public ItemPotassiumHydroxideItem() {
		super(3, 0, 1);
	}
}
