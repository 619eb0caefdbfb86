package net.mcreator.rtc.item;

/**
 * Bottled cinnabar; drinking it applies NFPA 704 health 3, fire 0, reactivity 0.
 */
public class ItemBottledCinnabarItem extends BottledDrinkItem {
	public ItemBottledCinnabarItem() {
		super(3, 0, 0);
	}
}
