package net.mcreator.rtc.item;

/**
 * Bottled diethylamine; drinking it applies NFPA 704 health 3, fire 3, reactivity 0.
 */
public class ItemDiethylamineItem extends BottledDrinkItem {
	public ItemDiethylamineItem() {
		super(3, 3, 0);
	}
}
