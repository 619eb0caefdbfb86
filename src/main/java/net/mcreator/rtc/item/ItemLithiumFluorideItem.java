package net.mcreator.rtc.item;

/**
 * Bottled lithium fluoride; drinking it applies NFPA 704 health 3, fire 0, reactivity 0.
 */
public class ItemLithiumFluorideItem extends BottledDrinkItem {
	public ItemLithiumFluorideItem() {
		super(3, 0, 0);
	}
}
