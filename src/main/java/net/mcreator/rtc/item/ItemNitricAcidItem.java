package net.mcreator.rtc.item;

/**
 * Bottled nitric acid; drinking it applies NFPA 704 health 4, fire 0, reactivity 0.
 */
public class ItemNitricAcidItem extends BottledDrinkItem {
	public ItemNitricAcidItem() {
		super(4, 0, 0);
	}
}
