package net.mcreator.rtc.item;

/**
 * Bottled tetraammineplatinum complex; drinking it applies NFPA 704 health 2, fire 0, reactivity 0.
 */
public class ItemTetraammineplatinumComplexItem extends BottledDrinkItem {
	public ItemTetraammineplatinumComplexItem() {
		super(2, 0, 0);
	}
}
