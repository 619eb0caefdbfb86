package net.mcreator.rtc.item;

/**
 * Bottled phenethylpiperidinone; drinking it applies NFPA 704 health 2, fire 1, reactivity 0.
 */
public class ItemPhenethylpiperidinoneItem extends BottledDrinkItem {
	public ItemPhenethylpiperidinoneItem() {
		super(2, 1, 0);
	}
}
