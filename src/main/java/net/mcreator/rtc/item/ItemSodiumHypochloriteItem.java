package net.mcreator.rtc.item;

/**
 * Bottled sodium hypochlorite; drinking it applies NFPA 704 health 3, fire 0, reactivity 1.
 */
public class ItemSodiumHypochloriteItem extends BottledDrinkItem {
	public ItemSodiumHypochloriteItem() {
		super(3, 0, 1);
	}
}
