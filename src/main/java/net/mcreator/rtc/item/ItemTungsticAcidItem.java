package net.mcreator.rtc.item;

/**
 * Bottled tungstic acid; drinking it applies NFPA 704 health 2, fire 0, reactivity 0.
 */
public class ItemTungsticAcidItem extends BottledDrinkItem {
	public ItemTungsticAcidItem() {
		super(2, 0, 0);
	}
}
