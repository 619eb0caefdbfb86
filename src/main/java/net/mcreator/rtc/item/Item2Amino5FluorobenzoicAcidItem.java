package net.mcreator.rtc.item;

/**
 * Bottled 2-amino-5-fluorobenzoic acid; drinking it applies NFPA 704 health 2, fire 1, reactivity
 * 0.
 */
public class Item2Amino5FluorobenzoicAcidItem extends BottledDrinkItem {
	public Item2Amino5FluorobenzoicAcidItem() {
		super(2, 1, 0);
	}
}
