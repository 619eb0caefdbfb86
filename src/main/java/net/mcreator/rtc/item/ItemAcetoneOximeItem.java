package net.mcreator.rtc.item;

/**
 * Bottled acetone oxime; drinking it applies NFPA 704 health 2, fire 2, reactivity 0.
 */
public class ItemAcetoneOximeItem extends BottledDrinkItem {
	public ItemAcetoneOximeItem() {
		super(2, 2, 0);
	}
}
