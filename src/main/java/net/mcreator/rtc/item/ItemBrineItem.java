package net.mcreator.rtc.item;

/**
 * Bottled brine; drinking it applies NFPA 704 health 1, fire 0, reactivity 0.
 */
public class ItemBrineItem extends BottledDrinkItem {
	public ItemBrineItem() {
		super(1, 0, 0);
	}
}
