package net.mcreator.rtc.item;

/**
 * Bottled bromobenzene; drinking it applies NFPA 704 health 2, fire 2, reactivity 0.
 */
public class ItemBromobenzeneItem extends BottledDrinkItem {
	public ItemBromobenzeneItem() {
		super(2, 2, 0);
	}
}
