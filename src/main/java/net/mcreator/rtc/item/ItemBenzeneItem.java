package net.mcreator.rtc.item;

/**
 * Bottled benzene; drinking it applies NFPA 704 health 2, fire 3, reactivity 0.
 */
public class ItemBenzeneItem extends BottledDrinkItem {
	public ItemBenzeneItem() {
		super(2, 3, 0);
	}
}
