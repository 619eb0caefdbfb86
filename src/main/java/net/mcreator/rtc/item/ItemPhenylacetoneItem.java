package net.mcreator.rtc.item;

/**
 * Bottled phenylacetone; drinking it applies NFPA 704 health 2, fire 2, reactivity 0.
 */
public class ItemPhenylacetoneItem extends BottledDrinkItem {
	public ItemPhenylacetoneItem() {
		super(2, 2, 0);
	}
}
