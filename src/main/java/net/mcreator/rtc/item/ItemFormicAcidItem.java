package net.mcreator.rtc.item;

/**
 * Bottled formic acid; drinking it applies NFPA 704 health 3, fire 2, reactivity 0.
 */
public class ItemFormicAcidItem extends BottledDrinkItem {
	public ItemFormicAcidItem() {
		super(3, 2, 0);
	}
}
