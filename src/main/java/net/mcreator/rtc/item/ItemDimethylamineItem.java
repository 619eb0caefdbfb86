package net.mcreator.rtc.item;

/**
 * Bottled dimethylamine; drinking it applies NFPA 704 health 3, fire 4, reactivity 0.
 */
public class ItemDimethylamineItem extends BottledDrinkItem {
	public ItemDimethylamineItem() {
		super(3, 4, 0);
	}
}
