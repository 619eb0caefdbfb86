package net.mcreator.rtc.item;

/**
 * Bottled potassium iodide; drinking it applies NFPA 704 health 1, fire 0, reactivity 0.
 */
public class ItemPotassiumIodideItem extends BottledDrinkItem {
	public ItemPotassiumIodideItem() {
		super(1, 0, 0);
	}
}
