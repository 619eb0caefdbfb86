package net.mcreator.rtc.item;

/**
 * Bottled diazonium salt; drinking it applies NFPA 704 health 2, fire 1, reactivity 3.
 */
public class ItemDiazoniumSaltItem extends BottledDrinkItem {
	public ItemDiazoniumSaltItem() {
		super(2, 1, 3);
	}
}
