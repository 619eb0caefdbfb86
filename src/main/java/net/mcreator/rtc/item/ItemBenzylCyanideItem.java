package net.mcreator.rtc.item;

/**
 * Bottled benzyl cyanide; drinking it applies NFPA 704 health 3, fire 1, reactivity 0.
 */
public class ItemBenzylCyanideItem extends BottledDrinkItem {
	public ItemBenzylCyanideItem() {
		super(3, 1, 0);
	}
}
