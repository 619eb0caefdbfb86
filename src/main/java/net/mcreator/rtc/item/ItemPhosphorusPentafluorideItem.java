package net.mcreator.rtc.item;

/**
 * Bottled phosphorus pentafluoride; drinking it applies NFPA 704 health 4, fire 0, reactivity 1.
 */
public class ItemPhosphorusPentafluorideItem extends BottledDrinkItem {
	public ItemPhosphorusPentafluorideItem() {
		super(4, 0, 1);
	}
}
