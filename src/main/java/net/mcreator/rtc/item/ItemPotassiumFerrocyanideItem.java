package net.mcreator.rtc.item;

/**
 * Bottled potassium ferrocyanide; drinking it applies NFPA 704 health 1, fire 0, reactivity 0.
 */
public class ItemPotassiumFerrocyanideItem extends BottledDrinkItem {
	public ItemPotassiumFerrocyanideItem() {
		super(1, 0, 0);
	}
}
