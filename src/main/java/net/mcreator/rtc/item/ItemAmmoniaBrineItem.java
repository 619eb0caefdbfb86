package net.mcreator.rtc.item;

/**
 * Bottled ammonia brine; drinking it applies NFPA 704 health 3, fire 1, reactivity 0.
 */
public class ItemAmmoniaBrineItem extends BottledDrinkItem {
	public ItemAmmoniaBrineItem() {
		super(3, 1, 0);
	}
}
