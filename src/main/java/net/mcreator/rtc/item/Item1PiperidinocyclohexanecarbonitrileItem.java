package net.mcreator.rtc.item;

/**
 * Bottled 1-piperidinocyclohexanecarbonitrile; drinking it applies NFPA 704 health 3, fire 1,
 * reactivity 0.
 */
public class Item1PiperidinocyclohexanecarbonitrileItem extends BottledDrinkItem {
	public Item1PiperidinocyclohexanecarbonitrileItem() {
		super(3, 1, 0);
	}
}
