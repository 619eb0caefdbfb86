package net.mcreator.rtc.item;

/**
 * Bottled lithium hydroxide; drinking it applies NFPA 704 health 3, fire 0, reactivity 0.
 */
public class ItemLithiumHydroxideItem extends BottledDrinkItem {
	public ItemLithiumHydroxideItem() {
		super(3, 0, 0);
	}
}
