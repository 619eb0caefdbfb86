/*
 * Toggles a player's laser pointer flag in the synced player variables on the server and plays a
 * blip sound at the given position, ignoring a second toggle within the same tick. The tick of the
 * last toggle is kept in the entity's persistent NBT under a fixed key.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;

public class ProTurnOnLaserPointerProcedure {
	private static final String LAST_LASER_POINTER_TOGGLE_TICK = "rtc_last_laser_pointer_toggle_tick";

	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		if (world.isClientSide())
			return;

		// tickCount is only a fallback; a Level supplies the world game time, which is the value
		// the duplicate check compares.
		long currentTick = entity.tickCount;
		if (world instanceof Level lvl) {
			currentTick = lvl.getGameTime();
		}

		// Ignore a second toggle within the same tick
		CompoundTag persisted = entity.getPersistentData();
		if (persisted.getLong(LAST_LASER_POINTER_TOGGLE_TICK) == currentTick) {
			return;
		}
		persisted.putLong(LAST_LASER_POINTER_TOGGLE_TICK, currentTick);

		if (world instanceof Level _level)
			_level.playSound(null, BlockPos.containing(x, y, z), BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("rtc:blip")), SoundSource.PLAYERS, 0.5F, 1);
		RtcModVariables.PlayerVariables vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
		vars.LaserPointerState = !vars.LaserPointerState;
		vars.markSyncDirty();
	}
}
