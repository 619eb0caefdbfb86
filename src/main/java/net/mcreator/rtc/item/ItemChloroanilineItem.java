package net.mcreator.rtc.item;

/**
 * Bottled chloroaniline; drinking it applies NFPA 704 health 3, fire 1, reactivity 0.
 */
public class ItemChloroanilineItem extends BottledDrinkItem {
	public ItemChloroanilineItem() {
		super(3, 1, 0);
	}
}
