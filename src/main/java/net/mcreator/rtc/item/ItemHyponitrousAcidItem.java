package net.mcreator.rtc.item;

/**
 * Bottled hyponitrous acid; drinking it applies NFPA 704 health 2, fire 0, reactivity 3.
 */
public class ItemHyponitrousAcidItem extends BottledDrinkItem {
	public ItemHyponitrousAcidItem() {
		super(2, 0, 3);
	}
}
