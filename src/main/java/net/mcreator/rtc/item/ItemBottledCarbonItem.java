package net.mcreator.rtc.item;

/**
 * Bottled carbon; drinking it applies NFPA 704 health 1, fire 1, reactivity 0.
 */
public class ItemBottledCarbonItem extends BottledDrinkItem {
	public ItemBottledCarbonItem() {
		super(1, 1, 0);
	}
}
