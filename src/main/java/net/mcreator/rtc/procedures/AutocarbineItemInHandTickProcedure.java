/*
 * Server-side tick for a held autocarbine. While the trigger is held, it reads the player's target
 * mode, places a muzzle point beside the eyes for the hand holding it, and runs a timed fire cycle
 * for that hand. Automatic modes draw beams to up to three targets and fire at the nearest one
 * reachable through at most five solid blocks. Manual mode fires along the look direction. When
 * both hands hold triggered autocarbines, the hands alternate on an 8-tick cycle and record their
 * shot ticks in the player's variables to time a charge sound. Non-creative shots use up one rail
 * item.
 */
package net.mcreator.rtc.procedures;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import net.mcreator.rtc.AutocarbineClientEffects;
import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class AutocarbineItemInHandTickProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, ItemStack itemstack) {
		if (!(entity instanceof ServerPlayer player) || world.isClientSide())
			return;
		// This is a reference comparison, so the given stack must be the very instance in a hand.
		boolean isMainHand = player.getMainHandItem() == itemstack;
		boolean isOffHand = player.getOffhandItem() == itemstack;
		if (!isMainHand && !isOffHand)
			return;

		InteractionHand hand = isMainHand ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
		if (!AutocarbineClientEffects.isTriggerHeld(player, hand))
			return;

		RtcModVariables.PlayerVariables vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
		boolean mainActive = AutocarbineClientEffects.isTriggerHeld(player, InteractionHand.MAIN_HAND);
		boolean offActive = AutocarbineClientEffects.isTriggerHeld(player, InteractionHand.OFF_HAND);
		// Dual firing needs both triggers held and an autocarbine in each hand.
		boolean dualActive = mainActive && offActive && player.getMainHandItem().is(RtcModItems.AUTOCARBINE.get()) && player.getOffhandItem().is(RtcModItems.AUTOCARBINE.get());
		boolean isCreative = player.isCreative();
		boolean hasAmmo = isCreative || hasEntityInInventory(player, new ItemStack(RtcModItems.ITEM_RAIL.get()));
		
		// Posición de las manos a partir de los ojos
		Vec3 eye = player.getEyePosition();
		// Right is the look vector crossed with up. Looking straight up or down makes it near
		// zero, so both muzzle points fall to just below the eyes.
		Vec3 right = player.getViewVector(1.0F).cross(new Vec3(0, 1, 0)).normalize();
		Vec3 mainHandPos = eye.add(right.scale(0.6)).add(0, -0.15, 0);
		Vec3 offHandPos = eye.add(right.scale(-0.6)).add(0, -0.15, 0);
		Vec3 handPos = isMainHand ? mainHandPos : offHandPos;
		
		// Modo de apuntado: 0=enemigos, 1=mobs no hostiles, 2=todos, 3=manual
		int mode = (int) vars.autocannonTarget;
		Predicate<LivingEntity> targetPredicate = getTargetPredicate(mode, player);
		runIndependentHand(world, player, hand, isMainHand, dualActive, hasAmmo, x, y, z, handPos, mode,
				targetPredicate);
	}

	private static void runIndependentHand(LevelAccessor world, ServerPlayer player, InteractionHand hand,
			boolean isMainHand, boolean dualActive, boolean hasAmmo, double x, double y, double z, Vec3 handPos,
			int mode, Predicate<LivingEntity> targetPredicate) {
		RtcModVariables.PlayerVariables vars = player.getData(RtcModVariables.PLAYER_VARIABLES);

		// Sistema de disparos: tiempos independientes por mano
		if (mode != 3) {
			// Beams are refreshed every tick toward up to three of the nearest targets.
			drawTargetLines(world, player, hand, handPos, 3, 0, targetPredicate);
			
			if (dualActive) {
				// On the 8-tick cycle the main hand fires at phase 0 and the off hand at phase 4.
				// For example, held tick 1 fires the main hand and tick 5 fires the off hand.
				// floorMod keeps a count of 0 at phase 7.
				int dualPhase = Math.floorMod(AutocarbineClientEffects.dualHeldTicks(player) - 1, 8);
				int firePhase = isMainHand ? 0 : 4;
				if (dualPhase == firePhase && fireRailgun(world, player, hand, x, y, z, handPos, targetPredicate)) {
					if (isMainHand) {
						vars.lastMainHandShotTick = player.level().getGameTime();
					} else {
						vars.lastOffHandShotTick = player.level().getGameTime();
					}
				}
				double lastShot = isMainHand ? vars.lastMainHandShotTick : vars.lastOffHandShotTick;
				// A stored tick of 0 or less is ignored; otherwise the charge sound plays exactly
				// 2 ticks after this hand's last shot.
				if (lastShot > 0 && player.level().getGameTime() == (long) lastShot + 2) {
					playChargeSound(world, handPos.x, handPos.y, handPos.z);
				}
			} else {
				// On the 24-tick cycle, charge sounds play at phases 0, 4 and 8 and shots fire at
				// 12, 16 and 20, giving three shots per cycle.
				int phase = Math.floorMod(AutocarbineClientEffects.heldTicks(player, hand) - 1, 24);
				if (phase == 0 || phase == 4 || phase == 8)
					playChargeSound(world, handPos.x, handPos.y, handPos.z);
				if (phase == 12 || phase == 16 || phase == 20)
					fireRailgun(world, player, hand, x, y, z, handPos, targetPredicate);
			}
		} else {
			int phase = Math.floorMod(AutocarbineClientEffects.heldTicks(player, hand) - 1, 24);
			if (phase == 0 || phase == 4 || phase == 8)
				playChargeSound(world, handPos.x, handPos.y, handPos.z);
			// Ammo is checked here because the manual fire path does not check it.
			if ((phase == 12 || phase == 16 || phase == 20) && hasAmmo)
				fireManualRailgun(world, player, hand, x, y, z, handPos);
		}
	}

	private static Predicate<LivingEntity> getTargetPredicate(int mode, Player player) {
		// Every mode rejects the holder and anything dead, removed or at zero health.
		Predicate<LivingEntity> validTarget = entity -> entity != player && entity.isAlive() && !entity.isRemoved()
				&& entity.getHealth() > 0.0F;
		return switch (mode) {
			case 0 -> entity -> validTarget.test(entity) && entity instanceof Enemy; // Enemies: Monstres (clase base
																						// Enemy)
			case 1 -> entity -> validTarget.test(entity) && entity instanceof Mob && !(entity instanceof Enemy)
					&& !(entity instanceof Player); // Mobs no hostiles (no Enemy, no Player)
			// Mode 2 includes other players.
			case 2 -> validTarget; // All: cualquier ser vivo
			default -> e -> false;
		};
	}


	private static void drawTargetLines(LevelAccessor world, Player player, InteractionHand hand, Vec3 handPos,
			int maxTargets, int offsetTargetIdx, Predicate<LivingEntity> targetPredicate) {
		if (!(player instanceof ServerPlayer serverPlayer))
			return;
		// Rango fijo de 32 bloques
		double range = 32.0;
		// The inflated box is a cube reaching 32 blocks each way, not a sphere.
		AABB box = new AABB(handPos, handPos).inflate(range);
		List<LivingEntity> targets = world.getEntitiesOfClass(LivingEntity.class, box, targetPredicate);
		// Eliminar objetivos tapados por más de 5 bloques sólidos
		targets.removeIf(target -> !canTargetThroughTerrain(world, handPos, target));
		targets.sort(Comparator.comparingDouble(e -> e.distanceToSqr(handPos)));
		// With 5 targets, offset 0 and max 3, the count is 3. With 1 target and offset 2, it is
		// -1, which the next line clamps to 0.
		int count = Math.min(targets.size() - offsetTargetIdx, maxTargets);
		count = Math.max(0, count);
		List<LivingEntity> topTargets = new ArrayList<>();
		for (int i = 0; i < count; i++) {
			topTargets.add(targets.get(i + offsetTargetIdx));
		}
		AutocarbineClientEffects.sendTargetingBeams(serverPlayer, hand, handPos, topTargets);
	}

	/**
	 * Places points from start toward end, excluding the end, each to every player in the level
	 * with long-distance rendering forced. For a 3-block line with step 0.5 that is 6 points. The
	 * density argument is not read.
	 */
	private static void spawnParticleLine(LevelAccessor world, Vec3 from, Vec3 to, double step, int density) {
		if (world instanceof ServerLevel serverLevel) {
			Vec3 delta = to.subtract(from);
			double length = delta.length();
			Vec3 dir = delta.normalize();
			int steps = Math.max(1, (int) (length / step));
			for (int s = 0; s < steps; s++) {
				double progress = (double) s / steps;
				Vec3 pos = from.add(dir.scale(progress * length));
				for (ServerPlayer player : serverLevel.players()) {
					serverLevel.sendParticles(player, ParticleTypes.ELECTRIC_SPARK, true, pos.x, pos.y, pos.z, 1, 0,
							0, 0, 0);
				}
			}
		}
	}

	private static void playChargeSound(LevelAccessor world, double x, double y, double z) {
		if (world instanceof Level _level && !_level.isClientSide()) {
			SoundEvent sound = (SoundEvent) BuiltInRegistries.SOUND_EVENT
					.get(ResourceLocation.parse("rtc:autocarbine_reload"));
			if (sound != null) {
				// Pitch varies within ±0.04 around 0.82.
				_level.playSound(null, BlockPos.containing(x, y, z), sound, SoundSource.PLAYERS,
						1F, 0.82F + (float) (Math.random() * 0.08 - 0.04));
			}
		}
	}

	/**
	 * Returns true only when a shot actually went off, which lets dual mode record its shot tick.
	 * It checks ammo itself.
	 */
	private static boolean fireRailgun(LevelAccessor world, Player player, InteractionHand hand, double x, double y,
			double z, Vec3 handPos, Predicate<LivingEntity> targetPredicate) {
		boolean isCreative = player.isCreative();
		boolean hasAmmo = isCreative || hasEntityInInventory(player, new ItemStack(RtcModItems.ITEM_RAIL.get()));
		if (!hasAmmo)
			return false;

		// Usar el mismo rango fijo de 32 bloques
		double range = 32.0;
		AABB box = new AABB(handPos, handPos).inflate(range);
		List<LivingEntity> targets = world.getEntitiesOfClass(LivingEntity.class, box, targetPredicate);
		// Descartar objetivos tapados por más de 5 bloques sólidos
		targets.removeIf(target -> !canTargetThroughTerrain(world, handPos, target));
		if (targets.isEmpty())
			return false;

		// Prioridad global: el objetivo más cercano, sin importar la mano.
		LivingEntity target = targets.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(handPos))).orElse(null);

		if (target == null)
			return false;
		Vec3 targetPos = new Vec3(target.getX(), target.getY() + target.getBbHeight() * 0.5, target.getZ());
		// Turns the holder's view to the target's mid-height, while the shot direction below
		// starts from the muzzle point.
		player.lookAt(EntityAnchorArgument.Anchor.EYES, targetPos);
		Vec3 dir = targetPos.subtract(handPos).normalize();

		if (world instanceof ServerLevel serverLevel) {
			AutocarbineSonicBoomProcedure.execute(serverLevel, handPos, dir, player);
			SoundEvent sound = (SoundEvent) BuiltInRegistries.SOUND_EVENT
					.get(ResourceLocation.parse("rtc:autocannon_fire02"));
			if (sound != null) {
				// The fire sound is placed at the given tick position rather than the muzzle
				// point.
				serverLevel.playSound(null, BlockPos.containing(x, y, z), sound, SoundSource.PLAYERS, 2.8F, 1.0F);
			}
			if (player instanceof ServerPlayer serverPlayer)
				AutocarbineClientEffects.sendRecoil(serverPlayer, hand);
		}

		if (!isCreative) {
			// Removes one rail, also searching the crafting grid slots.
			player.getInventory()
					.clearOrCountMatchingItems(p -> new ItemStack(RtcModItems.ITEM_RAIL.get()).getItem() == p.getItem(),
							1, player.inventoryMenu.getCraftSlots());
		}
		return true;
	}

	/**
	 * Samples the line from start to the target's mid-height at 4 points per block, skipping both
	 * endpoints. Each newly entered block with a collision shape counts, and a sixth such block
	 * blocks the shot. A 10-block line checks 39 points. Only back-to-back repeats of a block are
	 * skipped.
	 */
	private static boolean canTargetThroughTerrain(LevelAccessor world, Vec3 start, LivingEntity target) {
		Vec3 end = target.position().add(0.0D, target.getBbHeight() * 0.5D, 0.0D);
		Vec3 ray = end.subtract(start);
		double length = ray.length();
		if (length < 0.001D)
			return true;

		int samples = Math.max(1, (int) Math.ceil(length * 4.0D)); // 4 muestras por bloque de distancia
		BlockPos previousPos = null;
		int blockingBlocks = 0;
		for (int sample = 1; sample < samples; sample++) {
			Vec3 point = start.add(ray.scale((double) sample / (double) samples));
			BlockPos pos = BlockPos.containing(point);
			if (pos.equals(previousPos))
				continue;
			previousPos = pos;

			BlockState state = world.getBlockState(pos);
			if (state.getCollisionShape(world, pos).isEmpty())
				continue;

			if (++blockingBlocks > 5)
				return false;
		}
		return true;
	}

	/**
	 * Only players are searched; any non-empty stack of the same item counts, whatever its
	 * components.
	 */
	private static boolean hasEntityInInventory(Entity entity, ItemStack itemstack) {
		if (entity instanceof Player player) {
			return player.getInventory().contains(stack ->
					!stack.isEmpty()
					&& ItemStack.isSameItem(stack, itemstack));
		}
		return false;
	}

	private static void fireManualRailgun(LevelAccessor world, Player player, InteractionHand hand, double x, double y,
			double z, Vec3 handPos) {
		if (world instanceof ServerLevel serverLevel) {
			// Aims along the look direction with no target search.
			Vec3 dir = player.getLookAngle();
			AutocarbineSonicBoomProcedure.execute(serverLevel, handPos, dir, player);
			SoundEvent sound = (SoundEvent) BuiltInRegistries.SOUND_EVENT
					.get(ResourceLocation.parse("rtc:autocannon_fire02"));
			if (sound != null) {
				serverLevel.playSound(null, BlockPos.containing(x, y, z), sound, SoundSource.PLAYERS, 2.8F, 1.0F);
			}
			if (player instanceof ServerPlayer serverPlayer)
				AutocarbineClientEffects.sendRecoil(serverPlayer, hand);
		}
		if (!player.isCreative()) {
			player.getInventory().clearOrCountMatchingItems(
					p -> new ItemStack(RtcModItems.ITEM_RAIL.get()).getItem() == p.getItem(), 1,
					player.inventoryMenu.getCraftSlots());
		}
	}
}
