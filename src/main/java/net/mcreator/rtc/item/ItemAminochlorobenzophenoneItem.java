package net.mcreator.rtc.item;

/**
 * Bottled aminochlorobenzophenone; drinking it applies NFPA 704 health 2, fire 1, reactivity 0.
 */
public class ItemAminochlorobenzophenoneItem extends BottledDrinkItem {
	public ItemAminochlorobenzophenoneItem() {
		super(2, 1, 0);
	}
}
