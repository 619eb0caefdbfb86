package net.mcreator.rtc.item;

/**
 * Bottled phenylenediamine; drinking it applies NFPA 704 health 3, fire 1, reactivity 0.
 */
public class ItemPhenylenediamineItem extends BottledDrinkItem {
	public ItemPhenylenediamineItem() {
		super(3, 1, 0);
	}
}
