package net.mcreator.rtc.item;

/**
 * Bottled sodium cyanide; drinking it applies NFPA 704 health 3, fire 0, reactivity 0.
 */
public class ItemSodiumCyanideItem extends BottledDrinkItem {
	public ItemSodiumCyanideItem() {
		super(3, 0, 0);
	}
}
