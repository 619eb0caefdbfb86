package net.mcreator.rtc.item;

/**
 * Bottled tert-butylamine; drinking it applies NFPA 704 health 3, fire 3, reactivity 0.
 */
public class ItemTertButylamineItem extends BottledDrinkItem {
	public ItemTertButylamineItem() {
		super(3, 3, 0);
	}
}
