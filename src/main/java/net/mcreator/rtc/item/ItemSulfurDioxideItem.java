package net.mcreator.rtc.item;

/**
 * Bottled sulfur dioxide; drinking it applies NFPA 704 health 3, fire 0, reactivity 0.
 */
public class ItemSulfurDioxideItem extends BottledDrinkItem {
	public ItemSulfurDioxideItem() {
		super(3, 0, 0);
	}
}
