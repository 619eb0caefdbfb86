package net.mcreator.rtc.item;

/**
 * Bottled diethyl ether; drinking it applies NFPA 704 health 2, fire 4, reactivity 1.
 */
public class ItemDiethylEtherItem extends BottledDrinkItem {
	public ItemDiethylEtherItem() {
		super(2, 4, 1);
	}
}
