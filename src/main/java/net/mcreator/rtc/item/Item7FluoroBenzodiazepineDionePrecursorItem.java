package net.mcreator.rtc.item;

/**
 * Bottled 7-fluoro benzodiazepine dione precursor; drinking it applies NFPA 704 health 2, fire 1,
 * reactivity 0.
 */
public class Item7FluoroBenzodiazepineDionePrecursorItem extends BottledDrinkItem {
	public Item7FluoroBenzodiazepineDionePrecursorItem() {
		super(2, 1, 0);
	}
}
