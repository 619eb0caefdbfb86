package net.mcreator.rtc.item;

/**
 * Bottled potassium chloride; drinking it applies NFPA 704 health 1, fire 0, reactivity 0.
 */
public class ItemPotassiumChlorideItem extends BottledDrinkItem {
	public ItemPotassiumChlorideItem() {
		super(1, 0, 0);
	}
}
