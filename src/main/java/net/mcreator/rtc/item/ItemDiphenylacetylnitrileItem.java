package net.mcreator.rtc.item;

/**
 * Bottled diphenylacetonitrile; drinking it applies NFPA 704 health 2, fire 1, reactivity 0.
 */
public class ItemDiphenylacetylnitrileItem extends BottledDrinkItem {
	public ItemDiphenylacetylnitrileItem() {
		super(2, 1, 0);
	}
}
