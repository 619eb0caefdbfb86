package net.mcreator.rtc.item;

/**
 * Bottled sodium benzoate; drinking it applies NFPA 704 health 1, fire 1, reactivity 0.
 */
public class ItemSodiumBenzoateItem extends BottledDrinkItem {
	public ItemSodiumBenzoateItem() {
		super(1, 1, 0);
	}
}
