package net.mcreator.rtc.item;

/**
 * Bottled chloroacetic acid; drinking it applies NFPA 704 health 3, fire 1, reactivity 0.
 */
public class ItemChloroaceticAcidItem extends BottledDrinkItem {
	public ItemChloroaceticAcidItem() {
		super(3, 1, 0);
	}
}
