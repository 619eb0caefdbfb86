package net.mcreator.rtc.item;

/**
 * Bottled ethylbenzene hydroperoxide; drinking it applies NFPA 704 health 3, fire 2, reactivity 3.
 */
public class ItemEthylbenzeneHydroperoxideItem extends BottledDrinkItem {
	public ItemEthylbenzeneHydroperoxideItem() {
		super(3, 2, 3);
	}
}
