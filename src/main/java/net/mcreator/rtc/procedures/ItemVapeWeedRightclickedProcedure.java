/*
 * Only on the server, and only while at least 6 points of durability remain, stores the world day
 * time in the player's vapeWeedBegin variable and marks it for sync. White smoke is added at x, y,
 * z on every call.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

public class ItemVapeWeedRightclickedProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, ItemStack itemstack) {
		if (entity == null)
			return;
		// With max damage 100, this passes for damage values up to 94.
		if (!world.isClientSide() && (itemstack.getMaxDamage() - 6) >= itemstack.getDamageValue()) {
			{
				RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
				_vars.vapeWeedBegin = (double) world.dayTime();
				_vars.markSyncDirty();
			}
		}
		world.addParticle(ParticleTypes.WHITE_SMOKE, x, y, z, 0, 1, 0);
	}
}
