package net.mcreator.rtc.item;

/**
 * Bottled formaldehyde; drinking it applies NFPA 704 health 3, fire 2, reactivity 0.
 */
public class ItemFormaldehydeItem extends BottledDrinkItem {
	public ItemFormaldehydeItem() {
		super(3, 2, 0);
	}
}
