package net.mcreator.rtc.item;

/**
 * Bottled ethyl isocyanoacetate; drinking it applies NFPA 704 health 2, fire 1, reactivity 0.
 */
public class ItemEthylIsocyanoacetateItem extends BottledDrinkItem {
	public ItemEthylIsocyanoacetateItem() {
		super(2, 1, 0);
	}
}
