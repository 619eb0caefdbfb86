package net.mcreator.rtc.item;

/**
 * Bottled benzophenone; drinking it applies NFPA 704 health 1, fire 1, reactivity 0.
 */
public class ItemBenzophenoneItem extends BottledDrinkItem {
	public ItemBenzophenoneItem() {
		super(1, 1, 0);
	}
}
