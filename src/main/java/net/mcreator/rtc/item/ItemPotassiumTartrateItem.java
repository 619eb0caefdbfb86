package net.mcreator.rtc.item;

/**
 * Bottled potassium tartrate; drinking it applies NFPA 704 health 1, fire 0, reactivity 0.
 */
public class ItemPotassiumTartrateItem extends BottledDrinkItem {
	public ItemPotassiumTartrateItem() {
		super(1, 0, 0);
	}
}
