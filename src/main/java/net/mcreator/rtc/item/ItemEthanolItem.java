package net.mcreator.rtc.item;

/**
 * Bottled ethanol; drinking it applies NFPA 704 health 2, fire 3, reactivity 0.
 */
public class ItemEthanolItem extends BottledDrinkItem {
	public ItemEthanolItem() {
		super(2, 3, 0);
	}
}
