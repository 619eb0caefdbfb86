package net.mcreator.rtc.item;

/**
 * Bottled toluene; drinking it applies NFPA 704 health 2, fire 3, reactivity 0.
 */
public class ItemTolueneItem extends BottledDrinkItem {
	public ItemTolueneItem() {
		super(2, 3, 0);
	}
}
