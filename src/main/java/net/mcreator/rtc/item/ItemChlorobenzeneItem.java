package net.mcreator.rtc.item;

/**
 * Bottled chlorobenzene; drinking it applies NFPA 704 health 2, fire 3, reactivity 0.
 */
public class ItemChlorobenzeneItem extends BottledDrinkItem {
	public ItemChlorobenzeneItem() {
		super(2, 3, 0);
	}
}
