package net.mcreator.rtc.item;

/**
 * Bottled ethyl chloride; drinking it applies NFPA 704 health 2, fire 4, reactivity 0.
 */
public class ItemEthylChlorideItem extends BottledDrinkItem {
	public ItemEthylChlorideItem() {
		super(2, 4, 0);
	}
}
