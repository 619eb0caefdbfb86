package net.mcreator.rtc.item;

/**
 * Bottled acetaldehyde; drinking it applies NFPA 704 health 3, fire 4, reactivity 2.
 */
public class ItemAcetaldehydeItem extends BottledDrinkItem {
	public ItemAcetaldehydeItem() {
		super(3, 4, 2);
	}
}
