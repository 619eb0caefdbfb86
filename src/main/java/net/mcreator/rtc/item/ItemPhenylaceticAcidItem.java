package net.mcreator.rtc.item;

/**
 * Bottled phenylacetic acid; drinking it applies NFPA 704 health 2, fire 1, reactivity 0.
 */
public class ItemPhenylaceticAcidItem extends BottledDrinkItem {
	public ItemPhenylaceticAcidItem() {
		super(2, 1, 0);
	}
}
