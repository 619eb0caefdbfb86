package net.mcreator.rtc.item;

/**
 * Bottled 2-amino-5-chlorobenzophenone; drinking it applies NFPA 704 health 2, fire 1, reactivity
 * 0.
 */
public class Item2Amino5ChlorobenzophenoneItem extends BottledDrinkItem {
	public Item2Amino5ChlorobenzophenoneItem() {
		super(2, 1, 0);
	}
}
