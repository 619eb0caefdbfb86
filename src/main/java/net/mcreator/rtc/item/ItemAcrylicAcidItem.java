package net.mcreator.rtc.item;

/**
 * Bottled acrylic acid; drinking it applies NFPA 704 health 3, fire 2, reactivity 2.
 */
public class ItemAcrylicAcidItem extends BottledDrinkItem {
	public ItemAcrylicAcidItem() {
		super(3, 2, 2);
	}
}
