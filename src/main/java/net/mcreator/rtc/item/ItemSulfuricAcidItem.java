package net.mcreator.rtc.item;

/**
 * Bottled sulfuric acid; drinking it applies NFPA 704 health 3, fire 0, reactivity 2.
 */
public class ItemSulfuricAcidItem extends BottledDrinkItem {
	public ItemSulfuricAcidItem() {
		super(3, 0, 2);
	}
}
