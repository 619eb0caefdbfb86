package net.mcreator.rtc.item;

/**
 * Bottled phenylethylamine; drinking it applies NFPA 704 health 3, fire 2, reactivity 0.
 */
public class ItemPhenylethylamineItem extends BottledDrinkItem {
	public ItemPhenylethylamineItem() {
		super(3, 2, 0);
	}
}
