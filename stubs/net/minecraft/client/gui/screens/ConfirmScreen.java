// Stand-in for the game's class net.minecraft.client.gui.screens.ConfirmScreen: a yes/no question whose answer goes
// to its callback.
package net.minecraft.client.gui.screens;

import it.unimi.dsi.fastutil.booleans.BooleanConsumer;
import net.minecraft.network.chat.Component;

public class ConfirmScreen extends Screen {
	protected final BooleanConsumer callback;

	public ConfirmScreen(BooleanConsumer callback, Component title, Component message) {
		super(title);
		this.callback = callback;
	}
}
