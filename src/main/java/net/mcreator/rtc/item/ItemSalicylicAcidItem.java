package net.mcreator.rtc.item;

/**
 * Bottled salicylic acid; drinking it applies NFPA 704 health 2, fire 1, reactivity 0.
 */
public class ItemSalicylicAcidItem extends BottledDrinkItem {
	public ItemSalicylicAcidItem() {
		super(2, 1, 0);
	}
}
