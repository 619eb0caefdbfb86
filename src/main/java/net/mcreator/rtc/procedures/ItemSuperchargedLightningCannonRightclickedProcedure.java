/*
 * Handles a right-click with the supercharged lightning cannon: it enforces a per-item fire
 * cooldown, then runs server effects (targeting, ammo, damage, chaining, particles, sounds) or
 * client feedback (recoil, sounds) depending on the side. On the server the nearest entity in a
 * forward box becomes the first target, a line-of-sight check may clear or block the shot, and
 * chainLightning then jumps to random nearby living entities. The jumps are queued one at a time
 * on the server task queue and share one hit set. They are also throttled by a per-entity
 * timestamp in persistent data, so overlapping chains cannot hit the same entity within a few
 * ticks.
 */
package net.mcreator.rtc.procedures;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.mcreator.rtc.LightningCannonFPRecoil;
import net.mcreator.rtc.init.RtcModMobEffects;
import net.mcreator.rtc.init.RtcModParticleTypes;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.boss.EnderDragonPart;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class ItemSuperchargedLightningCannonRightclickedProcedure {

	/**
	 * Minimum ticks since an entity was last struck before a chain may jump to it again.
	 */
	private static final int CHAIN_COOLDOWN_TICKS = 6;
	/**
	 * Depth limit for chainLightning; depths 0 to 15 deal damage, so one shot strikes at most 16
	 * entities.
	 */
	private static final int MAX_CHAINS = 16;
	private static final double CHAIN_RADIUS = 16.0;
	/**
	 * Percent chance, out of 100, that each chain jump goes ahead.
	 */
	private static final double HIT_CHANCE = 95.0;
	private static final float AMMONIA_OR_AZURAN_DAMAGE = 0.45F;
	private static final int FIRE_COOLDOWN_TICKS = 12;
	/**
	 * Custom-data key on the weapon stack holding the game time of its last accepted use.
	 */
	private static final String FIRE_COOLDOWN_KEY = "rtc_supercharged_lightning_cannon_last_fire";

	public static void execute(Level world, double x, double y, double z, Entity sourceEntity, InteractionHand hand) {
		if (!(sourceEntity instanceof Player player))
			return;

		ItemStack weapon = player.getItemInHand(hand);
		if (!weapon.is(BuiltInRegistries.ITEM.get(ResourceLocation.parse("rtc:item_supercharged_lightning_cannon"))))
			return;

		CompoundTag weaponState = weapon.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
		// Example: last use at tick 100, so a use at tick 111 (difference 11) is ignored and one
		// at tick 112 goes through.
		if (weaponState.contains(FIRE_COOLDOWN_KEY)
				&& world.getGameTime() - weaponState.getLong(FIRE_COOLDOWN_KEY) < FIRE_COOLDOWN_TICKS)
			return;

		// Main hand shifts effects half a block along the right vector, off hand half a block the
		// other way; the client side maps this sign back to a hand for recoil.
		double sideOffset = hand == InteractionHand.MAIN_HAND ? 0.5 : -0.5;

		if (!world.isClientSide() && world instanceof ServerLevel serverLevel) {
			performServerFireLogic(serverLevel, player, x, y, z, sideOffset);
		}
		if (world.isClientSide()) {
			performClientFireLogic(world, player, sideOffset);
		}

		// Runs on both sides and even after a dry fire, so every accepted click, loaded or not,
		// starts the cooldown.
		CustomData.update(DataComponents.CUSTOM_DATA, weapon, tag -> {
			tag.putLong(FIRE_COOLDOWN_KEY, world.getGameTime());
		});
	}

	private static void performServerFireLogic(ServerLevel world, Player player, double x, double y, double z, double sideOffset) {
		Vec3 eyePos = player.getEyePosition();
		Vec3 look = player.getLookAngle();
		// Cross product of look and world up gives the horizontal sideways axis used for the hand
		// offset.
		Vec3 right = look.cross(new Vec3(0, 1, 0)).normalize();

		// Muzzle point: eye shifted sideways and 0.3 blocks down, used as the start of every arc.
		Vec3 handPos = eyePos.add(right.scale(sideOffset)).add(0, -0.3, 0);
		Entity initialTarget = getTargetEntity(world, eyePos, look, player);

		boolean isCreative = player.getAbilities().instabuild;
		ItemStack ammoItem = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse("rtc:item_electric_cartridge")));
		boolean hasAmmo = isCreative || player.getInventory().contains(ammoItem);

		// The active flag is set and synced before the ammo check, so dry fires also set it.
		RtcModVariables.PlayerVariables _vars = player.getData(RtcModVariables.PLAYER_VARIABLES);
		_vars.superchargedLightningCannonActive = 10.0;
		_vars.markSyncDirty();

		if (!hasAmmo) {
			return;
		}

		// No entity in range: the shot still costs ammo and can shock a wet user, and draws three
		// arcs 10 blocks long, each jittered up to 0.75 per axis from the look direction.
		if (initialTarget == null) {
			world.playSound(null, BlockPos.containing(x, y, z), BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("rtc:lightning_cannon")),
					SoundSource.PLAYERS, 0.5f, 1.0f);
			world.playSound(null, BlockPos.containing(x, y, z), BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("rtc:lightning_cannon_click_fire")),
					SoundSource.PLAYERS, 0.1f, 1.0f);
			if (!isCreative)
				consumeAmmo(player, ammoItem);
			if (player.hasEffect(RtcModMobEffects.EFFECT_WET)) {
				player.hurt(new DamageSource(world.holderOrThrow(ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.parse("rtc:damage_lightning")))),
						4.25F);
			}
			for (int i = 0; i < 3; i++) {
				Vec3 randomDir = look.add(randomOffset(world, 0.75)).normalize();
				spawnLightningArc(world, handPos, handPos.add(randomDir.scale(10)));
			}
			return;
		}

		// Line of sight is traced from the user's eye to the target's eye. A first block in the
		// flammable_clear tag is removed and the shot continues. Any other block cancels the shot
		// before ammo, damage or sound.
		HitResult hit = world.clip(new ClipContext(eyePos, initialTarget.getEyePosition(), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));
		if (hit.getType() == HitResult.Type.BLOCK) {
			BlockPos hitPos = ((BlockHitResult) hit).getBlockPos();
			TagKey<Block> flammableClear = TagKey.create(Registries.BLOCK, ResourceLocation.tryParse("rtc:flammable_clear"));
			if (world.getBlockState(hitPos).is(flammableClear)) {
				world.removeBlock(hitPos, false);
			} else {
				return;
			}
		}

		// Three parallel arcs end at 60% of the target's height, the outer two offset 0.2 sideways
		// and 0.1 up.
		spawnLightningArc(world, handPos, initialTarget.position().add(0, initialTarget.getBbHeight() * 0.6, 0));
		spawnLightningArc(world, handPos.add(0.2, 0.1, 0), initialTarget.position().add(0.2, initialTarget.getBbHeight() * 0.6 + 0.1, 0));
		spawnLightningArc(world, handPos.add(-0.2, 0.1, 0), initialTarget.position().add(-0.2, initialTarget.getBbHeight() * 0.6 + 0.1, 0));

		if (!isCreative)
			consumeAmmo(player, ammoItem);
		if (player.hasEffect(RtcModMobEffects.EFFECT_WET)) {
			player.hurt(new DamageSource(world.holderOrThrow(ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.parse("rtc:damage_lightning")))),
					4.25F);
		}

		// Shared by every hop of this shot so the chain never revisits an entity; the queued tasks
		// keep adding to it.
		Set<LivingEntity> hitEntities = new HashSet<>();
		chainLightning(world, player, initialTarget, hitEntities, 0);

		world.playSound(null, player.blockPosition(), BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("minecraft:entity.lightning_bolt.thunder")),
				SoundSource.PLAYERS, 0.5f, 1.8f);
		world.playSound(null, BlockPos.containing(x, y, z), BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("rtc:lightning_cannon")),
				SoundSource.PLAYERS, 0.5f, 1.0f);
		world.playSound(null, BlockPos.containing(x, y, z), BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("rtc:lightning_cannon_click_fire")),
				SoundSource.PLAYERS, 0.1f, 1.0f);
	}

	private static void performClientFireLogic(Level world, Player player, double sideOffset) {
		Vec3 eyePos = player.getEyePosition();
		Vec3 look = player.getLookAngle();
		Vec3 right = look.cross(new Vec3(0, 1, 0)).normalize();

		boolean isCreative = player.getAbilities().instabuild;
		ItemStack ammoItem = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse("rtc:item_electric_cartridge")));
		boolean hasAmmo = isCreative || player.getInventory().contains(ammoItem);

		if (!hasAmmo) {
			playClientSound(world, player, "rtc:lightning_cannon_click_dryfire", 0.1f, 1.0f);
			playClientSound(world, player, "rtc:supercharged_lightning_cannon_empty", 0.1f, 1.0f);
		} else {
			LightningCannonFPRecoil.fire(sideOffset > 0 ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND, true);
			playClientSound(world, player, "rtc:supercharged_lightning_cannon_charge", 0.1f, 1.0f);
		}
	}

	public static void playClientSound(Level level, Entity entity, String soundId, float volume, float pitch) {
		if (!level.isClientSide() || entity == null)
			return;

		try {
			SoundEvent soundEvent = BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse(soundId));
			if (soundEvent != null) {
				level.playLocalSound(entity.getX(), entity.getY(), entity.getZ(), soundEvent, SoundSource.PLAYERS, volume, pitch, false);
			}
		} catch (Exception e) {
			System.err.println("[WARN] Failed to play sound: " + soundId);
			e.printStackTrace();
		}
	}

	/**
	 * Only half of shots use a cartridge; when one is used, a single item is removed from the
	 * lowest-index slot holding the cartridge.
	 */
	private static void consumeAmmo(Player player, ItemStack ammoItem) {
		if (player.level().random.nextFloat() < 0.5f) {
			for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
				ItemStack slot = player.getInventory().getItem(i);
				if (slot.getItem() == ammoItem.getItem() && slot.getCount() > 0) {
					slot.shrink(1);
					return;
				}
			}
		}
	}

	/**
	 * Strikes one entity and queues the next hop. Dragon parts resolve to their dragon for
	 * bookkeeping, but damage goes to the part itself. Players wearing hazmat gear take no damage
	 * and are not provoked.
	 */
	private static void chainLightning(ServerLevel world, Player player, Entity currentHit, Set<LivingEntity> hitEntities, int depth) {
		LivingEntity current = resolveLivingTarget(currentHit);

		if (depth >= MAX_CHAINS || current == null || hitEntities.contains(current))
			return;

		hitEntities.add(current);
		// Timestamp read by later hops, including those of other shots, to enforce
		// CHAIN_COOLDOWN_TICKS.
		current.getPersistentData().putLong("lightning_invuln_ticks", world.getGameTime());

		world.sendParticles(ParticleTypes.FLASH, current.getX(), current.getY() + 1, current.getZ(), 2, 0, 0, 0, 0.0);
		world.sendParticles((SimpleParticleType) (RtcModParticleTypes.PARTICLE_SUPERCHARGED_LIGHTNING_CANNON.get()), current.getX(),
				current.getY() + 1, current.getZ(), 50, 0.75, 1.2, 0.75, 0.2);

		if (!(current instanceof Player) || !current.getData(RtcModVariables.PLAYER_VARIABLES).hazmatEquipped) {
			float baseDamage = getLightningDamageForTarget(current, 8.5f);
			currentHit.hurt(new DamageSource(world.holderOrThrow(ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.parse("rtc:damage_lightning"))),
					player, player), baseDamage);
			// Mobs only turn on a survival user when damage exceeds 1, so ammoniated or azuran
			// targets taking 0.45 stay passive.
			if (current instanceof Mob mob && player != null && !player.isCreative() && !player.isSpectator() && baseDamage > 1.0F) {
				mob.setTarget(player);
			}
		}

		if (current instanceof Creeper creeper) {
			// A fresh bolt object charges the creeper; clearing fire afterwards leaves it charged
			// but not burning.
			creeper.thunderHit(world, new LightningBolt(EntityType.LIGHTNING_BOLT, world));
			creeper.clearFire();
		}

		// The next hop runs as a server task instead of recursing directly. If the chosen
		// candidate fails the cooldown or the 95% roll, the chain ends without trying another
		// candidate.
		world.getServer().execute(() -> {
			Entity next = findNextChainTarget(world, currentHit, hitEntities);
			LivingEntity nextLiving = resolveLivingTarget(next);
			// Example: stamped at tick 200, a candidate is skipped at 206 (difference 6 is not
			// above 6) and may be struck at 207.
			if (nextLiving != null && world.getGameTime() - nextLiving.getPersistentData().getLong("lightning_invuln_ticks") > CHAIN_COOLDOWN_TICKS
					&& world.getRandom().nextDouble() * 100.0 < HIT_CHANCE) {
				spawnLightningArc(world, currentHit.position().add(0, currentHit.getBbHeight() * 0.6, 0),
						next.position().add(0, next.getBbHeight() * 0.6, 0));
				chainLightning(world, player, next, hitEntities, depth + 1);
			}
		});
	}

	/**
	 * The ammoniated and azuran check comes first, so such a target takes a flat 0.45 even when
	 * wet. Otherwise wet doubles the damage, 8.5 becoming 17.
	 */
	private static float getLightningDamageForTarget(LivingEntity target, float normalDamage) {
		if (target.hasEffect(RtcModMobEffects.EFFECT_AMMONATED) || isAzuranLife(target)) {
			return AMMONIA_OR_AZURAN_DAMAGE;
		}
		if (target.hasEffect(RtcModMobEffects.EFFECT_WET)) {
			return normalDamage * 2.0f;
		}
		return normalDamage;
	}

	private static boolean isAzuranLife(Entity entity) {
		return entity != null && entity.getType().is(TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.parse("rtc:azuran_life")));
	}

	/**
	 * Uses an axis-aligned box spanning 30 blocks along the look, grown by 1.5, not a ray. Any
	 * damageable entity inside qualifies, the one nearest the eye wins, and other players can be
	 * chosen.
	 */
	private static Entity getTargetEntity(ServerLevel world, Vec3 start, Vec3 direction, Player player) {
		Vec3 end = start.add(direction.scale(30));
		AABB box = new AABB(start, end).inflate(1.5);
		List<Entity> entities = world.getEntities(player, box, e -> isDamageableTarget(e) && e != player);
		return entities.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(start))).orElse(null);
	}

	/**
	 * Picks a uniformly random living, non-player, not-yet-hit entity within 16 blocks of the
	 * source's bounding box, or null when none remain.
	 */
	private static Entity findNextChainTarget(ServerLevel world, Entity from, Set<LivingEntity> hitEntities) {
		AABB area = from.getBoundingBox().inflate(CHAIN_RADIUS);
		List<Entity> candidates = new ArrayList<>();
		Set<LivingEntity> uniqueTargets = new HashSet<>();

		for (Entity candidate : world.getEntities((Entity) null, area, ItemSuperchargedLightningCannonRightclickedProcedure::isDamageableTarget)) {
			LivingEntity living = resolveLivingTarget(candidate);
			// uniqueTargets keeps several parts of one dragon from entering as separate candidates
			// and weighting the draw toward it.
			if (living != null && living.isAlive() && !(living instanceof Player) && !hitEntities.contains(living) && uniqueTargets.add(living)) {
				candidates.add(candidate);
			}
		}

		return candidates.isEmpty() ? null : candidates.get(world.getRandom().nextInt(candidates.size()));
	}

	/**
	 * The dragon body is excluded while its parts are accepted, so dragons are only struck through
	 * their parts.
	 */
	private static boolean isDamageableTarget(Entity entity) {
		return entity instanceof EnderDragonPart || (entity instanceof LivingEntity && !(entity instanceof EnderDragon));
	}

	private static LivingEntity resolveLivingTarget(Entity entity) {
		if (entity instanceof EnderDragonPart part) {
			return part.parentMob;
		}
		return entity instanceof LivingEntity living ? living : null;
	}

	/**
	 * Places a point every 0.25 blocks from the start; a 1.0-block line yields points at 0, 0.25,
	 * 0.5 and 0.75, so the endpoint itself is not drawn. Zero length draws nothing. Each point has
	 * a 20% chance to sprout a branch.
	 */
	private static void spawnLightningArc(ServerLevel world, Vec3 from, Vec3 to) {
		Vec3 dir = to.subtract(from);
		double length = dir.length();
		Vec3 step = dir.normalize().scale(0.25);
		Vec3 current = from;
		for (double traveled = 0; traveled < length; traveled += 0.25) {
			Vec3 offset = randomOffset(world, 0.1);
			Vec3 point = current.add(offset);
			world.sendParticles((SimpleParticleType) (RtcModParticleTypes.PARTICLE_SUPERCHARGED_LIGHTNING_CANNON.get()), point.x, point.y,
					point.z, 2, 0, 0, 0, 0.0);
			if (world.random.nextFloat() < 0.2f) {
				spawnLightningBranch(world, point, 1.5);
			}
			current = current.add(step);
		}
	}

	/**
	 * The branch length is 50% to 100% of maxLength (0.75 to 1.5 blocks for the arcs), drawn as
	 * six jittered points because the loop includes both ends.
	 */
	private static void spawnLightningBranch(ServerLevel world, Vec3 start, double maxLength) {
		Vec3 randomDir = new Vec3(world.random.nextDouble() - 0.5, world.random.nextDouble() - 0.5, world.random.nextDouble() - 0.5).normalize()
				.scale(maxLength * (0.5 + world.random.nextDouble() * 0.5));
		start.add(randomDir);
		int segments = 5;
		Vec3 step = randomDir.scale(1.0 / segments);
		Vec3 current = start;

		for (int i = 0; i <= segments; i++) {
			Vec3 offset = randomOffset(world, 0.1);
			Vec3 point = current.add(offset);
			world.sendParticles((SimpleParticleType) (RtcModParticleTypes.PARTICLE_SUPERCHARGED_LIGHTNING_CANNON.get()), point.x, point.y,
					point.z, 1, 0, 0, 0, 0.0);
			current = current.add(step);
		}
	}

	/**
	 * Each axis is uniform in [-magnitude, magnitude).
	 */
	private static Vec3 randomOffset(ServerLevel world, double magnitude) {
		return new Vec3((world.random.nextDouble() - 0.5) * magnitude * 2, (world.random.nextDouble() - 0.5) * magnitude * 2,
				(world.random.nextDouble() - 0.5) * magnitude * 2);
	}
}
