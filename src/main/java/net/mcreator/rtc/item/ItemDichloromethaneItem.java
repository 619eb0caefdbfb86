package net.mcreator.rtc.item;

/**
 * Bottled dichloromethane; drinking it applies NFPA 704 health 2, fire 1, reactivity 0.
 */
public class ItemDichloromethaneItem extends BottledDrinkItem {
	public ItemDichloromethaneItem() {
		super(2, 1, 0);
	}
}
