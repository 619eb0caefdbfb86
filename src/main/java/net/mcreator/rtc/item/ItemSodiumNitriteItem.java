package net.mcreator.rtc.item;

/**
 * Bottled sodium nitrite; drinking it applies NFPA 704 health 3, fire 0, reactivity 1.
 */
public class ItemSodiumNitriteItem extends BottledDrinkItem {
	public ItemSodiumNitriteItem() {
		super(3, 0, 1);
	}
}
