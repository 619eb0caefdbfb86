package net.mcreator.rtc.item;

/**
 * Bottled N-formylglycine ethyl ester; drinking it applies NFPA 704 health 1, fire 1, reactivity 0.
 */
public class ItemNFormylGlycineEthylEsterItem extends BottledDrinkItem {
	public ItemNFormylGlycineEthylEsterItem() {
		super(1, 1, 0);
	}
}
