package net.mcreator.rtc.item;

/**
 * Bottled hydrogen cyanide; drinking it applies NFPA 704 health 4, fire 4, reactivity 2.
 */
public class ItemHydrogenCyanideItem extends BottledDrinkItem {
	public ItemHydrogenCyanideItem() {
		super(4, 4, 2);
	}
}
