package net.mcreator.rtc.item;

/**
 * Bottled tartaric acid; drinking it applies NFPA 704 health 1, fire 1, reactivity 0.
 */
public class ItemTartaricAcidItem extends BottledDrinkItem {
	public ItemTartaricAcidItem() {
		super(1, 1, 0);
	}
}
