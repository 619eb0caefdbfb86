package net.mcreator.rtc.item;

/**
 * Bottled fluorinated niobium slurry; drinking it applies NFPA 704 health 3, fire 0, reactivity 1.
 */
public class ItemFluorinatedNiobiumSlurryItem extends BottledDrinkItem {
	public ItemFluorinatedNiobiumSlurryItem() {
		super(3, 0, 1);
	}
}
