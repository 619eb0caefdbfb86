package net.mcreator.rtc.item;

/**
 * Bottled benzoic acid; drinking it applies NFPA 704 health 2, fire 1, reactivity 0.
 */
public class ItemBenzoicAcidItem extends BottledDrinkItem {
	public ItemBenzoicAcidItem() {
		super(2, 1, 0);
	}
}
