package net.mcreator.rtc.item;

/**
 * Bottled ethylbenzene; drinking it applies NFPA 704 health 2, fire 3, reactivity 0.
 */
public class ItemEthylbenzeneItem extends BottledDrinkItem {
	public ItemEthylbenzeneItem() {
		super(2, 3, 0);
	}
}
