package net.mcreator.rtc.item;

/**
 * Bottled nitrochlorobenzene; drinking it applies NFPA 704 health 3, fire 1, reactivity 1.
 */
public class ItemNitrochlorobenzeneItem extends BottledDrinkItem {
	public ItemNitrochlorobenzeneItem() {
		super(3, 1, 1);
	}
}
