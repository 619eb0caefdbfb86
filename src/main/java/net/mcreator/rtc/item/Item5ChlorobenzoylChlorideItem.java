package net.mcreator.rtc.item;

/**
 * Bottled chlorobenzoyl chloride; drinking it applies NFPA 704 health 3, fire 1, reactivity 1.
 */
public class Item5ChlorobenzoylChlorideItem extends BottledDrinkItem {
	public Item5ChlorobenzoylChlorideItem() {
		super(3, 1, 1);
	}
}
