package net.mcreator.rtc.item;

/**
 * Bottled adipic acid; drinking it applies NFPA 704 health 1, fire 1, reactivity 0.
 */
public class ItemAdipicAcidItem extends BottledDrinkItem {
	public ItemAdipicAcidItem() {
		super(1, 1, 0);
	}
}
