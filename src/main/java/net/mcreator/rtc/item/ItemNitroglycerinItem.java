package net.mcreator.rtc.item;

/**
 * Bottled nitroglycerin; drinking it applies NFPA 704 health 2, fire 2, reactivity 4.
 */
public class ItemNitroglycerinItem extends BottledDrinkItem {
	public ItemNitroglycerinItem() {
		super(2, 2, 4);
	}
}
