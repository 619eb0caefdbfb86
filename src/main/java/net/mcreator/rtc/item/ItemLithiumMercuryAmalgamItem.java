package net.mcreator.rtc.item;

/**
 * Bottled lithium mercury amalgam; drinking it applies NFPA 704 health 3, fire 0, reactivity 2.
 */
public class ItemLithiumMercuryAmalgamItem extends BottledDrinkItem {
	public ItemLithiumMercuryAmalgamItem() {
		super(3, 0, 2);
	}
}
