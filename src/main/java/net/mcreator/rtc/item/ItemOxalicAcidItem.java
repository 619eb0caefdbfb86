package net.mcreator.rtc.item;

/**
 * Bottled oxalic acid; drinking it applies NFPA 704 health 3, fire 1, reactivity 0.
 */
public class ItemOxalicAcidItem extends BottledDrinkItem {
	public ItemOxalicAcidItem() {
		super(3, 1, 0);
	}
}
