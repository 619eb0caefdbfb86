package net.mcreator.rtc.item;

/**
 * Bottled glycine ethyl ester hydrochloride; drinking it applies NFPA 704 health 2, fire 1, reactivity 0.
 */
public class ItemGlycineEthylEsterHydrochlorideItem extends BottledDrinkItem {
	public ItemGlycineEthylEsterHydrochlorideItem() {
		super(2, 1, 0);
	}
}
