package net.mcreator.rtc.item;

/**
 * Bottled potassium nitrate; drinking it applies NFPA 704 health 1, fire 0, reactivity 0.
 */
public class ItemPotassiumNitrateItem extends BottledDrinkItem {
	public ItemPotassiumNitrateItem() {
		super(1, 0, 0);
	}
}
