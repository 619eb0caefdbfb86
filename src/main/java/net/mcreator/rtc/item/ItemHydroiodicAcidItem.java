package net.mcreator.rtc.item;

/**
 * Bottled hydroiodic acid; drinking it applies NFPA 704 health 3, fire 0, reactivity 0.
 */
public class ItemHydroiodicAcidItem extends BottledDrinkItem {
	public ItemHydroiodicAcidItem() {
		super(3, 0, 0);
	}
}
