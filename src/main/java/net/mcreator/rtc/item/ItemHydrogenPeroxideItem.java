package net.mcreator.rtc.item;

/**
 * Bottled hydrogen peroxide; drinking it applies NFPA 704 health 3, fire 0, reactivity 1.
 */
public class ItemHydrogenPeroxideItem extends BottledDrinkItem {
	public ItemHydrogenPeroxideItem() {
		super(3, 0, 1);
	}
}
