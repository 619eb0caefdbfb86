package net.mcreator.rtc.item;

/**
 * Bottled ethylene oxide; drinking it applies NFPA 704 health 3, fire 4, reactivity 3.
 */
public class ItemEthyleneOxideItem extends BottledDrinkItem {
	public ItemEthyleneOxideItem() {
		super(3, 4, 3);
	}
}
