package net.mcreator.rtc.item;

/**
 * Bottled nitrogen; drinking it applies NFPA 704 health 3, fire 0, reactivity 0.
 */
public class ItemNitrogenItem extends BottledDrinkItem {
	public ItemNitrogenItem() {
		super(3, 0, 0);
	}
}
