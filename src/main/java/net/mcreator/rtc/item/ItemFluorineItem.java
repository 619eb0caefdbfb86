package net.mcreator.rtc.item;

/**
 * Bottled fluorine; drinking it applies NFPA 704 health 4, fire 0, reactivity 4.
 */
public class ItemFluorineItem extends BottledDrinkItem {
	public ItemFluorineItem() {
		super(4, 0, 4);
	}
}
