package net.mcreator.rtc.item;

/**
 * Bottled dimethylacetonitrile; drinking it applies NFPA 704 health 3, fire 3, reactivity 0.
 */
public class ItemDimethylacetonitrileItem extends BottledDrinkItem {
	public ItemDimethylacetonitrileItem() {
		super(3, 3, 0);
	}
}
