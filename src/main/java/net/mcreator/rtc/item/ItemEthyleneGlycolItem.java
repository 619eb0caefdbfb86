package net.mcreator.rtc.item;

/**
 * Bottled ethylene glycol; drinking it applies NFPA 704 health 2, fire 1, reactivity 0.
 */
public class ItemEthyleneGlycolItem extends BottledDrinkItem {
	public ItemEthyleneGlycolItem() {
		super(2, 1, 0);
	}
}
