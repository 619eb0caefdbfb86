package net.mcreator.rtc.item;

/**
 * Bottled bisphenol A; drinking it applies NFPA 704 health 2, fire 1, reactivity 0.
 */
public class ItemBisphenolAItem extends BottledDrinkItem {
	public ItemBisphenolAItem() {
		super(2, 1, 0);
	}
}
