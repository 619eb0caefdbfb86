// Stand-in for the game's class net.minecraft.server.Bootstrap: fills the static registries with the game's own entries.
package net.minecraft.server;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.Items;

public class Bootstrap {
	private static boolean done;

	public static synchronized void bootStrap() {
		if (done)
			return;
		done = true;
		// Touching each holder class runs its static registrations, in registry order.
		for (Class<?> holder : new Class<?>[] {DataComponents.class, Items.class}) {
			try {
				Class.forName(holder.getName(), true, Bootstrap.class.getClassLoader());
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
