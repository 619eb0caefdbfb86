package net.mcreator.rtc.item;

/**
 * Bottled styrene; drinking it applies NFPA 704 health 2, fire 3, reactivity 2.
 */
public class ItemStyreneItem extends BottledDrinkItem {
	public ItemStyreneItem() {
		super(2, 3, 2);
	}
}
