package net.mcreator.rtc.item;

/**
 * Bottled phenylpropanamide; drinking it applies NFPA 704 health 2, fire 1, reactivity 0.
 */
public class ItemPhenylpropanamideItem extends BottledDrinkItem {
	public ItemPhenylpropanamideItem() {
		super(2, 1, 0);
	}
}
