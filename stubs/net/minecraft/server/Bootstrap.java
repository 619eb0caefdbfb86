// Stand-in for the game's class net.minecraft.server.Bootstrap: fills the static registries with the game's own entries.
package net.minecraft.server;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;

public class Bootstrap {
	private static boolean done;

	public static synchronized void bootStrap() {
		if (done)
			return;
		done = true;
		// Touching each holder class runs its static registrations, in registry order.
		for (Class<?> holder : new Class<?>[] {DataComponents.class, SoundEvents.class, Fluids.class, Attributes.class, MobEffects.class, Blocks.class, EntityType.class, Items.class, ParticleTypes.class, Potions.class, RecipeType.class, RecipeSerializer.class, CreativeModeTabs.class}) {
			try {
				// Only the holder classes are loaded here; the game's bootstrap also freezes the
				// built-in registries afterwards, which this method does not do.
				Class.forName(holder.getName(), true, Bootstrap.class.getClassLoader());
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
