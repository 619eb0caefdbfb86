/*
 * Refills a hazmat-equipped player's air from inventory air cylinders on each server-side player
 * tick. The tick handler passes the player's level, position and entity to execute. execute waits
 * until air supply is down to 1 or less, asks getCylinderDamageToAdd how much wear the dimension
 * and depth demand, and hands that to damageBestCylinder. If a cylinder absorbed the wear, air is
 * reset to 300 and an inhale sound chosen by cylinder kind is played at the player's position.
 */
package net.mcreator.rtc.procedures;

import javax.annotation.Nullable;

import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

@EventBusSubscriber
public class ProHazmatBreathingProcedure {
	@SubscribeEvent
	public static void onPlayerTick(PlayerTickEvent.Post event) {
		ProHazmatBreathingProcedure.execute(event, event.getEntity().level(), event.getEntity().getX(), event.getEntity().getY(), event.getEntity().getZ(), event.getEntity());
	}

	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		ProHazmatBreathingProcedure.execute(null, world, x, y, z, entity);
	}

	private static void execute(@Nullable Event event, LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		if (world instanceof Level _lvl) {
			// Returning on the client keeps cylinder wear and air changes on the server side only.
			if (_lvl.isClientSide())
				return;
			if (entity instanceof Player player) {
				{
					RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
					if (!_vars.hazmatEquipped)
						return;
				}
				// Cylinders are drawn only once air has nearly run out; because a draw resets air
				// to 300, one use covers a whole breath cycle.
				if (entity.getAirSupply() > 1)
					return;
				int damageToAdd = getCylinderDamageToAdd(world, entity);
				var result = damageBestCylinder(player, damageToAdd);
				// If no cylinder could take the full wear, air is left as it is.
				if (result.usedCylinder) {
					entity.setAirSupply(300);
					ResourceLocation _soundRes = result.usedHighCapacityCylinder ? ResourceLocation.parse("rtc:oxygen_inhale_hc") : ResourceLocation.parse("rtc:oxygen_inhale");
					SoundEvent _sound = BuiltInRegistries.SOUND_EVENT.get(_soundRes);
					// A null player in playSound makes the sound reach every nearby player, the
					// wearer included; volume 0.3, pitch 1.
					_lvl.playSound(null, BlockPos.containing(x, y, z), _sound, SoundSource.PLAYERS, 0.3f, 1);
				}
			}
		}
	}

	/**
	 * Two passes mean any high-capacity cylinder with room beats every normal one, and within a
	 * kind the lowest slot index wins. Example: a normal cylinder in slot 0 and a high-capacity
	 * one in slot 20 means slot 20 is worn.
	 */
	private static CylinderUseResult damageBestCylinder(Player player, int damageToAdd) {
		for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
			ItemStack stack = player.getInventory().getItem(i);
			if (isHighCapacityAirCylinder(stack) && canDamageCylinder(stack, damageToAdd)) {
				stack.setDamageValue(stack.getDamageValue() + damageToAdd);
				return new CylinderUseResult(true, true);
			}
		}
		for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
			ItemStack stack = player.getInventory().getItem(i);
			if (isNormalAirCylinder(stack) && canDamageCylinder(stack, damageToAdd)) {
				stack.setDamageValue(stack.getDamageValue() + damageToAdd);
				return new CylinderUseResult(true, false);
			}
		}
		return new CylinderUseResult(false, false);
	}

	private static boolean isNormalAirCylinder(ItemStack stack) {
		return stack.getItem() == RtcModItems.ITEM_AIR_CYLINDER.get();
	}

	private static boolean isHighCapacityAirCylinder(ItemStack stack) {
		return stack.getItem() == RtcModItems.ITEM_HIGH_CAPACITY_AIR_CYLINDER.get();
	}

	private static boolean canDamageCylinder(ItemStack stack, int damageToAdd) {
		if (stack.isEmpty())
			return false;
		if (!stack.isDamageableItem())
			return false;
		// The whole amount must fit. With max damage 100 and damage 98, adding 2 is allowed and
		// reaches 100, while adding 3 is refused, so a nearly spent cylinder is skipped rather
		// than partly used.
		return stack.getDamageValue() <= stack.getMaxDamage() - damageToAdd;
	}

	/**
	 * Wear per draw: Azura with barostatic power armor gives 1. Azura in any fluid gives 5 below Y
	 * 100, 4 below Y 200, 3 up to Y 300, and 2 above that. Azura out of fluid and Nibiru give 2,
	 * anywhere else 1. Example: swimming in Azura at Y 150 gives 4.
	 */
	private static int getCylinderDamageToAdd(LevelAccessor world, Entity entity) {
		if (world instanceof Level _lvl) {
			boolean inAzuraDimension = "rtc:azura".equals(_lvl.dimension().location().toString());
			boolean inNibiruDimension = "rtc:nibiru".equals(_lvl.dimension().location().toString());
			RtcModVariables.PlayerVariables playerVars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
			// Barostatic power armor keeps the Azura drain at the base rate.
			if (inAzuraDimension && playerVars.hasBarostaticPowerArmor)
				return 1;
			if (inAzuraDimension) {
				boolean inAnyLiquid = getEntitySubmergedHeight(entity) > 0.0;
				double entityY = entity.getY();
				if (inAnyLiquid) {
					if (entityY < 100.0)
						return 5;
					if (entityY < 200.0)
						return 4;
					if (entityY <= 300.0)
						return 3;
				}
				return 2;
			}
			if (inNibiruDimension)
				return 2;
			return 1;
		}
		return 1;
	}

	/**
	 * Finds the registered fluid type matching the fluid at the entity's block position and
	 * returns the entity's height in it, or 0 when none matches.
	 */
	private static double getEntitySubmergedHeight(Entity entity) {
		for (FluidType fluidType : NeoForgeRegistries.FLUID_TYPES) {
			if (entity.level().getFluidState(entity.blockPosition()).getFluidType() == fluidType)
				return entity.getFluidTypeHeight(fluidType);
		}
		return 0.0;
	}

	private static class CylinderUseResult {
		private final boolean usedCylinder;
		private final boolean usedHighCapacityCylinder;

		private CylinderUseResult(boolean usedCylinder, boolean usedHighCapacityCylinder) {
			this.usedCylinder = usedCylinder;
			this.usedHighCapacityCylinder = usedHighCapacityCylinder;
		}
	}
}
