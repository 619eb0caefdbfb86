package net.mcreator.rtc.item;

/**
 * Bottled cyclohexane; drinking it applies NFPA 704 health 1, fire 3, reactivity 0.
 */
public class ItemCyclohexaneItem extends BottledDrinkItem {
	public ItemCyclohexaneItem() {
		super(1, 3, 0);
	}
}
