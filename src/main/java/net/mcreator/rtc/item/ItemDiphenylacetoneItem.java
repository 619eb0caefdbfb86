package net.mcreator.rtc.item;

/**
 * Bottled diphenylacetone; drinking it applies NFPA 704 health 1, fire 1, reactivity 0.
 */
public class ItemDiphenylacetoneItem extends BottledDrinkItem {
	public ItemDiphenylacetoneItem() {
		super(1, 1, 0);
	}
}
