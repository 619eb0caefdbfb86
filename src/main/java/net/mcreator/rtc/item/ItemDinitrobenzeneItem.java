package net.mcreator.rtc.item;

/**
 * Bottled dinitrobenzene; drinking it applies NFPA 704 health 3, fire 1, reactivity 4.
 */
public class ItemDinitrobenzeneItem extends BottledDrinkItem {
	public ItemDinitrobenzeneItem() {
		super(3, 1, 4);
	}
}
