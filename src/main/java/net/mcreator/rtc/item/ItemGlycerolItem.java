package net.mcreator.rtc.item;

/**
 * Bottled glycerol; drinking it applies NFPA 704 health 1, fire 1, reactivity 0.
 */
public class ItemGlycerolItem extends BottledDrinkItem {
	public ItemGlycerolItem() {
		super(1, 1, 0);
	}
}
