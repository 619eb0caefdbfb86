package net.mcreator.rtc.item;

/**
 * Bottled glycine methyl ester hydrochloride; drinking it applies NFPA 704 health 2, fire 1, reactivity 0.
 */
public class ItemGlycineMethylEsterHydrochlorideItem extends BottledDrinkItem {
	public ItemGlycineMethylEsterHydrochlorideItem() {
		super(2, 1, 0);
	}
}
