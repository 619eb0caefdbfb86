package net.mcreator.rtc.item;

/**
 * Bottled dimethyldichlorosilane; drinking it applies NFPA 704 health 3, fire 3, reactivity 2.
 */
public class ItemDimethyldichlorosilaneItem extends BottledDrinkItem {
	public ItemDimethyldichlorosilaneItem() {
		super(3, 3, 2);
	}
}
