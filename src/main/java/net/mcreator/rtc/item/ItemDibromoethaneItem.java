package net.mcreator.rtc.item;

/**
 * Bottled dibromoethane; drinking it applies NFPA 704 health 3, fire 0, reactivity 0.
 */
public class ItemDibromoethaneItem extends BottledDrinkItem {
	public ItemDibromoethaneItem() {
		super(3, 0, 0);
	}
}
