package net.mcreator.rtc.item;

/**
 * Bottled chlorophenyl cyclopentyl ketone; drinking it applies NFPA 704 health 2, fire 1,
 * reactivity 0.
 */
public class ItemChlorophenylCyclopentylketoneItem extends BottledDrinkItem {
	public ItemChlorophenylCyclopentylketoneItem() {
		super(2, 1, 0);
	}
}
