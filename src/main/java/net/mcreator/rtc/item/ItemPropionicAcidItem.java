package net.mcreator.rtc.item;

/**
 * Bottled propionic acid; drinking it applies NFPA 704 health 3, fire 2, reactivity 0.
 */
public class ItemPropionicAcidItem extends BottledDrinkItem {
	public ItemPropionicAcidItem() {
		super(3, 2, 0);
	}
}
