package net.mcreator.rtc.item;

/**
 * Bottled ethylene; drinking it applies NFPA 704 health 2, fire 4, reactivity 2.
 */
public class ItemEthyleneItem extends BottledDrinkItem {
	public ItemEthyleneItem() {
		super(2, 4, 2);
	}
}
