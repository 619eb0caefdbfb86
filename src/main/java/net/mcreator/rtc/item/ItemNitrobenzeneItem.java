package net.mcreator.rtc.item;

/**
 * Bottled nitrobenzene; drinking it applies NFPA 704 health 3, fire 2, reactivity 1.
 */
public class ItemNitrobenzeneItem extends BottledDrinkItem {
	public ItemNitrobenzeneItem() {
		super(3, 2, 1);
	}
}
