package net.mcreator.rtc.item;

/**
 * Bottled benzoyl chloride; drinking it applies NFPA 704 health 3, fire 2, reactivity 1.
 */
public class ItemBenzoylChlorideItem extends BottledDrinkItem {
	public ItemBenzoylChlorideItem() {
		super(3, 2, 1);
	}
}
