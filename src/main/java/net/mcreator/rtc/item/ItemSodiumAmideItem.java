package net.mcreator.rtc.item;

/**
 * Bottled sodium amide; drinking it applies NFPA 704 health 3, fire 2, reactivity 2.
 */
public class ItemSodiumAmideItem extends BottledDrinkItem {
	public ItemSodiumAmideItem() {
		super(3, 2, 2);
	}
}
