package net.mcreator.rtc.item;

/**
 * Bottled alpha-bromo-3-chloropropiophenone; drinking it applies NFPA 704 health 3, fire 1,
 * reactivity 0.
 */
public class ItemaBromo3ChloropropiophenoneItem extends BottledDrinkItem {
	public ItemaBromo3ChloropropiophenoneItem() {
		super(3, 1, 0);
	}
}
