package net.mcreator.rtc.item;

/**
 * Bottled carbon monoxide; drinking it applies NFPA 704 health 3, fire 4, reactivity 0.
 */
public class ItemCarbonMonoxideItem extends BottledDrinkItem {
	public ItemCarbonMonoxideItem() {
		super(3, 4, 0);
	}
}
