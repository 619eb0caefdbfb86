package net.mcreator.rtc.item;

/**
 * Bottled peracetic acid; drinking it applies NFPA 704 health 3, fire 2, reactivity 2.
 */
public class ItemPeraceticAcidItem extends BottledDrinkItem {
	public ItemPeraceticAcidItem() {
		super(3, 2, 2);
	}
}
