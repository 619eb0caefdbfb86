package net.mcreator.rtc.item;

/**
 * Bottled isopropanol; drinking it applies NFPA 704 health 1, fire 3, reactivity 0.
 */
public class ItemIsopropanolItem extends BottledDrinkItem {
	public ItemIsopropanolItem() {
		super(1, 3, 0);
	}
}
