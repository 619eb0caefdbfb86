package net.mcreator.rtc.item;

/**
 * Bottled glycine; drinking it applies NFPA 704 health 1, fire 1, reactivity 0.
 */
public class ItemGlycineItem extends BottledDrinkItem {
	public ItemGlycineItem() {
		super(1, 1, 0);
	}
}
