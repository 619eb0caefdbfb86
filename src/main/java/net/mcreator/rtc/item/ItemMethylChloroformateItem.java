package net.mcreator.rtc.item;

/**
 * Bottled methyl chloroformate; drinking it applies NFPA 704 health 4, fire 3, reactivity 1.
 */
public class ItemMethylChloroformateItem extends BottledDrinkItem {
	public ItemMethylChloroformateItem() {
		super(4, 3, 1);
	}
}
