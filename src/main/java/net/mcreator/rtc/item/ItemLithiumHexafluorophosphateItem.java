package net.mcreator.rtc.item;

/**
 * Bottled lithium hexafluorophosphate; drinking it applies NFPA 704 health 3, fire 0, reactivity 1.
 */
public class ItemLithiumHexafluorophosphateItem extends BottledDrinkItem {
	public ItemLithiumHexafluorophosphateItem() {
		super(3, 0, 1);
	}
}
