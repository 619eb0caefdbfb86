package net.mcreator.rtc.item;

/**
 * Bottled para-aminophenol; drinking it applies NFPA 704 health 2, fire 1, reactivity 0.
 */
public class ItemParaAminophenolItem extends BottledDrinkItem {
	public ItemParaAminophenolItem() {
		super(2, 1, 0);
	}
}
