package net.mcreator.rtc.item;

/**
 * Bottled hydrogen; drinking it applies NFPA 704 health 0, fire 4, reactivity 0.
 */
public class ItemHydrogenItem extends BottledDrinkItem {
	public ItemHydrogenItem() {
		super(0, 4, 0);
	}
}
