package net.mcreator.rtc.item;

/**
 * Bottled potassium tert-butoxide; drinking it applies NFPA 704 health 3, fire 2, reactivity 2.
 */
public class ItemPotassiumTertButoxideItem extends BottledDrinkItem {
	public ItemPotassiumTertButoxideItem() {
		super(3, 2, 2);
	}
}
