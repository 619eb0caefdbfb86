package net.mcreator.rtc.item;

/**
 * Bottled piperidine; drinking it applies NFPA 704 health 3, fire 3, reactivity 0.
 */
public class ItemPiperidineItem extends BottledDrinkItem {
	public ItemPiperidineItem() {
		super(3, 3, 0);
	}
}
