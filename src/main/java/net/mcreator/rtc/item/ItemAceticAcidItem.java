package net.mcreator.rtc.item;

/**
 * Bottled acetic acid; drinking it applies NFPA 704 health 3, fire 2, reactivity 0.
 */
public class ItemAceticAcidItem extends BottledDrinkItem {
	public ItemAceticAcidItem() {
		super(3, 2, 0);
	}
}
