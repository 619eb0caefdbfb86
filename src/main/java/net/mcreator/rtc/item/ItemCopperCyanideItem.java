package net.mcreator.rtc.item;

/**
 * Bottled copper cyanide; drinking it applies NFPA 704 health 3, fire 0, reactivity 0.
 */
public class ItemCopperCyanideItem extends BottledDrinkItem {
	public ItemCopperCyanideItem() {
		super(3, 0, 0);
	}
}
