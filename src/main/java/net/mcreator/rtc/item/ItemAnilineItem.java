package net.mcreator.rtc.item;

/**
 * Bottled aniline; drinking it applies NFPA 704 health 3, fire 2, reactivity 0.
 */
public class ItemAnilineItem extends BottledDrinkItem {
	public ItemAnilineItem() {
		super(3, 2, 0);
	}
}
