package net.mcreator.rtc.item;

/**
 * Bottled chlorobenzonitrile; drinking it applies NFPA 704 health 2, fire 1, reactivity 0.
 */
public class ItemChlorobenzonitrileItem extends BottledDrinkItem {
	public ItemChlorobenzonitrileItem() {
		super(2, 1, 0);
	}
}
