package net.mcreator.rtc.item;

/**
 * Bottled bromochlorophenyl cyclopentyl ketone; drinking it applies NFPA 704 health 2, fire 1,
 * reactivity 0.
 */
public class ItemBromochlorophenylCyclopentylketoneItem extends BottledDrinkItem {
	public ItemBromochlorophenylCyclopentylketoneItem() {
		super(2, 1, 0);
	}
}
