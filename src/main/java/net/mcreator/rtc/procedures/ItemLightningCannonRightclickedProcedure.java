/*
 * Handles a right-click with the lightning cannon. execute checks the held item and a per-stack
 * fire cooldown, then runs the server logic (targeting, ammo, line of sight, chained damage,
 * particle arcs and sounds) or the client logic (dry-fire or charge sounds and recoil), and
 * finally stamps the game time into the stack's custom data. On the server, the nearest damageable
 * entity in a box along the look vector becomes the first target. chainLightning then hops from
 * entity to entity through tasks handed to the server, and all hops share one set of
 * already-struck entities. Dragon parts are resolved to their parent dragon throughout, so the
 * dragon counts once.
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
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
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
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class ItemLightningCannonRightclickedProcedure {

	/**
	 * A chain hop skips any entity whose lightning_invuln_ticks stamp is 10 or fewer ticks old;
	 * the test is strictly greater than, so a stamp at tick 100 blocks hops through tick 110.
	 */
	private static final int CHAIN_COOLDOWN_TICKS = 10;
	/**
	 * Checked at the top of chainLightning: depths 0 to 9 pass, so one shot strikes at most 10
	 * entities.
	 */
	private static final int MAX_CHAINS = 10;
	/**
	 * Blocks added on every side of the current target's bounding box when searching for the next
	 * hop.
	 */
	private static final double CHAIN_RADIUS = 12.0;
	/**
	 * Percent chance per hop: a roll in [0, 100) below 90 continues, so each hop independently has
	 * a 10 percent chance to end the chain.
	 */
	private static final double HIT_CHANCE = 90.0;
	/**
	 * Flat damage that replaces the normal amount for ammonated or Azuran targets, even when they
	 * are also wet.
	 */
	private static final float AMMONIA_OR_AZURAN_DAMAGE = 0.35f;
	/**
	 * Minimum ticks between shots from one stack; with a stamp at tick 100, attempts at ticks 101
	 * to 123 return early and tick 124 fires.
	 */
	private static final int FIRE_COOLDOWN_TICKS = 24;
	/**
	 * Key in the stack's custom data holding the game time of the last attempt.
	 */
	private static final String FIRE_COOLDOWN_KEY = "rtc_lightning_cannon_last_fire";

	/**
	 * Runs on either side; non-players and stacks other than the cannon are ignored, and every
	 * attempt that passes the cooldown is stamped, whether or not ammo or a target existed.
	 */
	public static void execute(Level world, double x, double y, double z, Entity entity, InteractionHand hand) {
		if (!(entity instanceof Player player))
			return;

		ItemStack gun = player.getItemInHand(hand);

		// Cek apakah item yang dipegang benar-benar lightning_cannon
		if (!gun.is(((Item) BuiltInRegistries.ITEM.get(ResourceLocation.parse("rtc:item_lightning_cannon"))))) return;

		// A stack with no custom data reads as empty, so its first shot is never blocked by the
		// cooldown.
		CustomData data = gun.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
		var nbt = data.copyTag();
		long gameTime = world.getGameTime();
		if (nbt.contains(FIRE_COOLDOWN_KEY) && gameTime - nbt.getLong(FIRE_COOLDOWN_KEY) < FIRE_COOLDOWN_TICKS) return;

		// The main hand shifts the muzzle half a block to the player's right and the off hand half
		// a block left; the client branch turns this sign back into a hand.
		double sideOffset = (hand == InteractionHand.MAIN_HAND) ? 0.5 : -0.5;

		if (!world.isClientSide() && world instanceof ServerLevel serverLevel) {
			// --- Server logic ---
			performServerFireLogic(serverLevel, player, x, y, z, sideOffset);
		}

		// --- Client logic ---
		if (world.isClientSide()) {
			performClientFireLogic(world, player, sideOffset);
		}
		// Stamping comes after both branches, so the cooldown also starts on shots that had no
		// ammo.
		final long fGameTime = gameTime;
	    CustomData.update(DataComponents.CUSTOM_DATA, gun, tag -> tag.putLong(FIRE_COOLDOWN_KEY, fGameTime));

	}

	/**
	 * Order matters here: the active value is set before the ammo test, a missing cartridge
	 * returns silently, a miss plays sounds and sprays three arcs, and a hit proceeds only with
	 * clear line of sight or a burnable blocking block.
	 */
	private static void performServerFireLogic(ServerLevel world, Player player, double x, double y, double z, double sideOffset) {
	    Vec3 eyePos = player.getEyePosition();
	    Vec3 look = player.getLookAngle();
	    // Crossing the look vector with straight up gives the horizontal right-hand direction;
	    // looking straight up or down makes the cross product zero, so no sideways shift happens
	    // then.
	    Vec3 right = look.cross(new Vec3(0, 1, 0)).normalize();
	    Vec3 handPos = eyePos.add(right.scale(sideOffset)).add(0, -0.3, 0);

	    // Found before the ammo test but only used after it.
	    Entity initialTarget = getTargetEntity(world, eyePos, look, player);
	    boolean isCreative = player.getAbilities().instabuild;

	    ItemStack ammo = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse("rtc:item_electric_cartridge")));
	    // Creative players (instabuild) skip both the ammo requirement and its consumption.
	    boolean hasAmmo = isCreative || player.getInventory().contains(ammo);
	    RtcModVariables.PlayerVariables _vars = player.getData(RtcModVariables. PLAYER_VARIABLES);
	    // Set to 18.0 and flagged for sync on every server attempt, including those without ammo.
	    _vars.lightningCannonActive = 18.0;
	    _vars.markSyncDirty();

	    if (!hasAmmo) {
	        return;
	    }

	    // With no target the shot still costs a cartridge and still hurts a wet shooter, then
	    // fires three 10-block arcs whose directions are jittered by up to 0.75 on each axis
	    // around the look vector.
	    if (initialTarget == null) {
	        world.playSound(null, BlockPos.containing(x, y, z),
	                (SoundEvent) BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("rtc:lightning_cannon")),
	                SoundSource.PLAYERS, 0.5f, 1.0f);
	        world.playSound(null, BlockPos.containing(x, y, z),
	                (SoundEvent) BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("rtc:lightning_cannon_click_fire")),
	                SoundSource.PLAYERS, 0.1f, 1.0f);
	        if (!isCreative) {
	            consumeAmmo(player, ammo);
	        }
	        // A wet shooter takes 3.35 lightning damage from its own shot; holderOrThrow throws if
	        // the damage type key is not registered.
	        if (player.hasEffect(RtcModMobEffects.EFFECT_WET)) {
	            player.hurt(new DamageSource(
	                    world.holderOrThrow(
	                            ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.parse("rtc:damage_lightning")))),
	                    3.35f);
	        }
	        for (int i = 0; i < 3; i++) {
	            Vec3 randomDir = look.add(randomOffset(world, 0.75)).normalize();
	            spawnLightningArc(world, handPos, handPos.add(randomDir.scale(10)));
	        }
	        return;
	    }

	    // Ray from the shooter's eye to the target's eye against block outlines, ignoring fluids,
	    // to test line of sight.
	    HitResult hit = world.clip(new ClipContext(
	            eyePos, initialTarget.getEyePosition(), ClipContext.Block.OUTLINE,
	            ClipContext.Fluid.NONE, player));

	    if (hit.getType() == HitResult.Type.BLOCK) {
	        BlockPos hitPos = ((BlockHitResult) hit).getBlockPos();
	        TagKey<Block> flammableClear = TagKey.create(Registries.BLOCK,
	                ResourceLocation.tryParse("rtc:flammable_clear"));
	        // A blocking block ends the shot before any ammo is used unless it carries the
	        // rtc:flammable_clear tag, in which case it is removed and the shot goes on.
	        if (!world.getBlockState(hitPos).is(flammableClear)) {
	            return;
	        }
	        world.removeBlock(hitPos, false);
	    }

	    // Three parallel arcs reach 60 percent of the target's height; the outer two are offset
	    // 0.2 on the world X axis and raised 0.1.
	    spawnLightningArc(world, handPos,
	            initialTarget.position().add(0, initialTarget.getBbHeight() * 0.6, 0));
	    spawnLightningArc(world, handPos.add(0.2, 0.1, 0),
	            initialTarget.position().add(0.2, initialTarget.getBbHeight() * 0.6 + 0.1, 0));
	    spawnLightningArc(world, handPos.add(-0.2, 0.1, 0),
	            initialTarget.position().add(-0.2, initialTarget.getBbHeight() * 0.6 + 0.1, 0));

	    if (!isCreative) {
	        consumeAmmo(player, ammo);
	    }
	    if (player.hasEffect(RtcModMobEffects.EFFECT_WET)) {
	        player.hurt(new DamageSource(
	                world.holderOrThrow(
	                        ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.parse("rtc:damage_lightning")))),
	                3.35f);
	    }

	    // One set per shot, shared by every queued hop, so an entity already struck is never
	    // chosen again.
	    Set<LivingEntity> hitEntities = new HashSet<>();
	    chainLightning(world, player, initialTarget, hitEntities, 0);

	    world.playSound(null, player.blockPosition(),
	            (SoundEvent) BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("minecraft:entity.lightning_bolt.thunder")),
	            SoundSource.PLAYERS, 0.5f, 1.8f);
	    world.playSound(null, BlockPos.containing(x, y, z),
	            (SoundEvent) BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("rtc:lightning_cannon")),
	            SoundSource.PLAYERS, 0.5f, 1.0f);
	    world.playSound(null, BlockPos.containing(x, y, z),
	            (SoundEvent) BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("rtc:lightning_cannon_click_fire")),
	            SoundSource.PLAYERS, 0.1f, 1.0f);
	}


	/**
	 * Repeats the server's ammo test only to pick sounds; the client neither consumes ammo nor
	 * deals damage.
	 */
	private static void performClientFireLogic(Level world, Player player, double sideOffset) {
		Vec3 eyePos = player.getEyePosition();
		Vec3 look = player.getLookAngle();
		Vec3 right = look.cross(new Vec3(0, 1, 0)).normalize();

		boolean isCreative = player.getAbilities().instabuild;

		ItemStack ammo = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse("rtc:item_electric_cartridge")));
		boolean hasAmmo = isCreative || player.getInventory().contains(ammo);

		if (!hasAmmo) {
			playClientSound(world, player, "rtc:lightning_cannon_click_dryfire", 0.1f, 1.0f);
			playClientSound(world, player, "rtc:lightning_cannon_empty_stereo2", 0.1f, 1.0f);
		} else {
			// Turns the sign of sideOffset back into the hand that fired.
			LightningCannonFPRecoil.fire(
					(sideOffset > 0.0) ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND, false
			);
			playClientSound(world, player, "rtc:lightning_cannon_charge_stereo2", 0.1f, 1.0f);
		}
	}

	/**
	 * Plays a sound for this client only, at the entity's position; it does nothing on the server
	 * or for a null entity, skips a null sound and logs any exception instead of throwing.
	 */
	public static void playClientSound(Level level, Entity entity, String soundPath, float volume, float pitch) {
		if (level.isClientSide() && entity != null) {
			try {
				// Parse ID
				ResourceLocation id = ResourceLocation.parse(soundPath);

				// Ambil SoundEvent langsung dari registry
				SoundEvent soundEvent = BuiltInRegistries.SOUND_EVENT.get(id);

				if (soundEvent != null) {
					level.playLocalSound(
							entity.getX(),
							entity.getY(),
							entity.getZ(),
							soundEvent,
							SoundSource.PLAYERS,
							volume,
							pitch,
							false
					);
				}
			} catch (Exception e) {
				System.err.println("[WARN] Failed to play sound: " + soundPath);
				e.printStackTrace();
			}
		}
	}

	/**
	 * Takes one item from the first slot in slot order whose item matches the cartridge; only the
	 * item is compared, not components.
	 */
	private static void consumeAmmo(Player player, ItemStack ammo) {
		for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
			ItemStack stack = player.getInventory().getItem(i);
			if (stack.getItem() == ammo.getItem()) {
				stack.shrink(1);
				break;
			}
		}
	}

	/**
	 * Strikes one entity and then queues the search for the next one on the server executor
	 * instead of calling itself directly; it stops at depth 10, on a non-living entity, or on one
	 * already in the set.
	 */
	private static void chainLightning(ServerLevel world, Player player, Entity currentHit, Set<LivingEntity> hitEntities, int depth) {
		LivingEntity currentLiving = resolveLivingTarget(currentHit);
		if (depth >= MAX_CHAINS || currentLiving == null || hitEntities.contains(currentLiving)) return;

		hitEntities.add(currentLiving);
		// This stamp feeds the CHAIN_COOLDOWN_TICKS test, so a target struck by one shot cannot be
		// chained to by another shot within 10 ticks.
		currentLiving.getPersistentData().putLong("lightning_invuln_ticks", world.getGameTime());

		// Efek partikel dan damage
		world.sendParticles(ParticleTypes.FLASH, currentLiving.getX(), currentLiving.getY() + 1.0, currentLiving.getZ(), 2, 0.0, 0.0, 0.0, 0.0);
		world.sendParticles(RtcModParticleTypes.PARTICLE_LIGHTNING_CANNON.get(),
				currentLiving.getX(), currentLiving.getY() + 1.0, currentLiving.getZ(), 50, 0.75, 1.2, 0.75, 0.2);

		// Apply damage
		if (!(currentLiving instanceof Player) || !currentLiving.getData(RtcModVariables. PLAYER_VARIABLES).hazmatEquipped) {
			float baseDamage = getLightningDamageForTarget(currentLiving, 6.7f);
			// The hurt call goes to the hit entity itself, a dragon part rather than the dragon
			// when a part was hit; the shooter is both the direct and the causing entity.
			currentHit.hurt(new DamageSource(
					world.holderOrThrow(ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.parse("rtc:damage_lightning"))), player, player), baseDamage);

			// Only damage above 1 makes a mob target the shooter, so the 0.35 ammonia or Azuran
			// damage never draws aggro; creative or spectator shooters are never targeted.
			if (currentLiving instanceof Mob mob && player != null && !player.isCreative() && !player.isSpectator() && baseDamage > 1) {
				mob.setTarget(player);
			}
		}
		// Khusus Creeper
		if (currentHit instanceof Creeper creeper) {
			// A creeper also runs its thunder-hit handling with a new bolt that is never added to
			// the world, and any fire that results is then cleared.
			creeper.thunderHit(world, new LightningBolt(EntityType.LIGHTNING_BOLT, world));
			creeper.clearFire();
		}

		// Lanjutkan rantai lewat server task
		world.getServer().execute(() -> {
			Entity next = findNextChainTarget(world, currentHit, hitEntities);
			LivingEntity nextLiving = resolveLivingTarget(next);
			// The next hop needs a living target, a stamp more than 10 ticks old and a passing 90
			// percent roll; a never-stamped target reads 0 and passes the stamp test.
			if (nextLiving != null &&
					world.getGameTime() - nextLiving.getPersistentData().getLong("lightning_invuln_ticks") > CHAIN_COOLDOWN_TICKS &&
					world.getRandom().nextDouble() * 100.0 < HIT_CHANCE) {

				spawnLightningArc(world,
						currentHit.position().add(0, currentHit.getBbHeight() * 0.6, 0),
						next.position().add(0, next.getBbHeight() * 0.6, 0));
				chainLightning(world, player, next, hitEntities, depth + 1);
			}
		});
	}

	/**
	 * The checks run in order, so an ammonated or Azuran target gets 0.35 even if wet; with 6.7
	 * normal damage, a wet target takes 13.4 and any other takes 6.7.
	 */
	private static float getLightningDamageForTarget(LivingEntity target, float normalDamage) {
		// Target ber-amonia atau makhluk Azuran hanya menerima damage kecil
		if (target.hasEffect(RtcModMobEffects.EFFECT_AMMONATED) || isAzuranLife(target)) {
			return AMMONIA_OR_AZURAN_DAMAGE;
		}
		if(target.hasEffect(RtcModMobEffects.EFFECT_WET)){
			return normalDamage * 2.0f;
		}
		return normalDamage;
	}

	private static boolean isAzuranLife(Entity entity) {
		return entity != null && entity.getType().is(TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.parse("rtc:azuran_life")));
	}

	/**
	 * The box is axis-aligned from the eye to 30 blocks along the look, grown by 1.5 on every
	 * side, so a diagonal look covers far more than a thin line; the entity nearest the eye wins,
	 * and other players can be chosen.
	 */
	private static Entity getTargetEntity(ServerLevel world, Vec3 start, Vec3 direction, Player player) {
		Vec3 end = start.add(direction.scale(30));
		AABB box = new AABB(start, end).inflate(1.5);

		List<Entity> entities = world.getEntities(player, box, e -> isDamageableTarget(e) && e != player);
		return entities.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(start))).orElse(null);
	}

	/**
	 * Collects living, non-player, not-yet-struck entities and keeps one entry per resolved
	 * entity, so a dragon's parts count once; one is then picked uniformly at random, or null is
	 * returned when none qualify.
	 */
	private static Entity findNextChainTarget(ServerLevel world, Entity from, Set<LivingEntity> hitEntities) {
		AABB box = from.getBoundingBox().inflate(CHAIN_RADIUS);
		List<Entity> candidates = new ArrayList<>();
		Set<LivingEntity> uniqueTargets = new HashSet<>();
		for (Entity e : world.getEntities((Entity) null, box, ItemLightningCannonRightclickedProcedure::isDamageableTarget)) {
			LivingEntity living = resolveLivingTarget(e);
			if (living != null && living.isAlive() && !(living instanceof Player) && !hitEntities.contains(living)) {
				if (uniqueTargets.add(living)) {
					candidates.add(e);
				}
			}
		}
		return candidates.isEmpty() ? null : candidates.get(world.getRandom().nextInt(candidates.size()));
	}

	private static boolean isDamageableTarget(Entity entity) {
		// Dragon parts are accepted and the dragon body is not, so the dragon is hit through its
		// parts.
		return entity instanceof EnderDragonPart || (entity instanceof LivingEntity living && !(entity instanceof EnderDragon));
	}

	/**
	 * Maps a dragon part to its parent, any other living entity to itself, and anything else,
	 * including null, to null.
	 */
	private static LivingEntity resolveLivingTarget(Entity entity) {
		if (entity instanceof EnderDragonPart part) {
			return part.parentMob;
		}
		return entity instanceof LivingEntity living ? living : null;
	}

	/**
	 * Places jittered particles every 0.25 blocks from start toward end; a 3-block arc gets 12
	 * points (i = 0 to 2.75), each with a 20 percent chance of a branch, and a zero-length arc
	 * places none.
	 */
	private static void spawnLightningArc(ServerLevel world, Vec3 from, Vec3 to) {
		Vec3 dir = to.subtract(from);
		double len = dir.length();
		Vec3 step = dir.normalize().scale(0.25);
		Vec3 current = from;

		for (double i = 0; i < len; i += 0.25) {
			Vec3 jitter = randomOffset(world, 0.1);
			Vec3 point = current.add(jitter);
			world.sendParticles(RtcModParticleTypes.PARTICLE_LIGHTNING_CANNON.get(), point.x, point.y, point.z, 2, 0, 0, 0, 0);

			if (world.random.nextFloat() < 0.2f)
				spawnLightningBranch(world, point, 1.5);

			current = current.add(step);
		}
	}

	private static void spawnLightningBranch(ServerLevel world, Vec3 start, double maxLen) {
		// A random direction is scaled to between half of maxLen and all of it, so branches run
		// 0.75 to 1.5 blocks here.
		Vec3 dir = new Vec3(world.random.nextDouble() - 0.5, world.random.nextDouble() - 0.5, world.random.nextDouble() - 0.5)
				.normalize().scale(maxLen * (0.5 + world.random.nextDouble() * 0.5));
		Vec3 end = start.add(dir);
		int segments = 5;
		Vec3 step = dir.scale(1.0 / segments);
		Vec3 current = start;

		// The <= makes five segments give six points, with both ends included.
		for (int i = 0; i <= segments; i++) {
			Vec3 jitter = randomOffset(world, 0.1);
			Vec3 point = current.add(jitter);
			world.sendParticles(RtcModParticleTypes.PARTICLE_LIGHTNING_CANNON.get(), point.x, point.y, point.z, 1, 0, 0, 0, 0);
			current = current.add(step);
		}
	}

	/**
	 * Each axis is uniform in [-magnitude, magnitude); 0.1 moves a point up to a tenth of a block
	 * either way.
	 */
	private static Vec3 randomOffset(ServerLevel world, double magnitude) {
		return new Vec3(
				(world.random.nextDouble() - 0.5) * magnitude * 2,
				(world.random.nextDouble() - 0.5) * magnitude * 2,
				(world.random.nextDouble() - 0.5) * magnitude * 2
		);
	}
}
