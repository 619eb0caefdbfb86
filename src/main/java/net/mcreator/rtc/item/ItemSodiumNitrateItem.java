package net.mcreator.rtc.item;

/**
 * Bottled sodium nitrate; drinking it applies NFPA 704 health 1, fire 0, reactivity 0.
 */
public class ItemSodiumNitrateItem extends BottledDrinkItem {
	public ItemSodiumNitrateItem() {
		super(1, 0, 0);
	}
}
