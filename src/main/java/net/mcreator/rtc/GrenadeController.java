/*
 * Launches grenade projectiles from a player's hand, a dispenser or a war-machine mode, and runs
 * their fuse, bounce and detonation on the server. createProjectile maps an item stack to a
 * projectile entity. launch and dispense place and aim that entity, then configure stores its fuse
 * in persistent data before it is spawned. tick counts the fuse down and calls detonate at zero,
 * while hitBlock and hitEntity bounce ordinary grenades and detonate impact grenades at once.
 * detonate sets a persistent flag before dispatching on the projectile's class, so a repeat call
 * returns early, and it then discards the entity.
 */
package net.mcreator.rtc;

import net.mcreator.rtc.entity.AcidGrenadeProjectileEntity;
import net.mcreator.rtc.entity.BaseGrenadeProjectileEntity;
import net.mcreator.rtc.entity.FlashbangProjectileEntity;
import net.mcreator.rtc.entity.FragmentationGrenadeProjectileEntity;
import net.mcreator.rtc.entity.ImpactGrenadeProjectileEntity;
import net.mcreator.rtc.entity.IncendiaryGrenadeProjectileEntity;
import net.mcreator.rtc.entity.NuclearGrenadeProjectileEntity;
import net.mcreator.rtc.entity.SmokeGrenadeProjectileEntity;
import net.mcreator.rtc.entity.TearGasGrenadeProjectileEntity;
import net.mcreator.rtc.entity.WhitePhosphorusGrenadeProjectileEntity;
import net.mcreator.rtc.init.RtcModEntities;
import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.procedures.AcidGrenadeProjectileProjectileHitsBlockProcedure;
import net.mcreator.rtc.procedures.BaseGrenadeProjectileProjectileHitsBlockProcedure;
import net.mcreator.rtc.procedures.FlashbangProjectileProjectileHitsBlockProcedure;
import net.mcreator.rtc.procedures.FragmentationGrenadeProjectileProjectileHitsBlockProcedure;
import net.mcreator.rtc.procedures.ImpactGrenadeProjectileProjectileHitsBlockProcedure;
import net.mcreator.rtc.procedures.IncendiaryGrenadeProjectileProjectileHitsBlockProcedure;
import net.mcreator.rtc.procedures.SmokeGrenadeProjectileProjectileHitsBlockProcedure;
import net.mcreator.rtc.procedures.TearGasGrenadeProjectileProjectileHitsBlockProcedure;
import net.mcreator.rtc.procedures.WhitePhosphorusGrenadeProjectileProjectileHitsBlockProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public final class GrenadeController {
	/**
	 * Persistent-data key holding the remaining fuse, read and rewritten on every tick call;
	 * DETONATED below is the key of the boolean guard in detonate.
	 */
	private static final String FUSE = "rtcGrenadeFuse";
	private static final String DETONATED = "rtcGrenadeDetonated";
	/**
	 * Fuse counted in calls to tick. At 20 ticks per second, 64 ticks is 3.2 seconds.
	 */
	private static final int STANDARD_FUSE = 64;

	private GrenadeController() {
	}

	/**
	 * Sends the particles to every player in the level with the force flag set.
	 */
	public static void sendForcedParticles(ServerLevel level, ParticleOptions particle, double x, double y, double z, int count, double spreadX, double spreadY, double spreadZ, double speed) {
		// Each player gets its own forced packet, so the count is sent once per player rather than
		// shared.
		for (ServerPlayer player: level.players()) {
			level.sendParticles(player, particle, true, x, y, z, count, spreadX, spreadY, spreadZ, speed);
		}
	}

	/**
	 * Selects the muzzle placement, spread, upward bias, throw sound and fuse length used by
	 * launch and configure.
	 */
	public enum LaunchMode {
		HAND,
		DISPENSER,
		WAR_MACHINE
	}

	public static InteractionResultHolder<ItemStack> beginUse(Level world, Player entity, InteractionHand hand) {
		ItemStack stack = entity.getItemInHand(hand);
		// Starting item use is what later gives releaseHand a remaining-time value to turn into a
		// charge.
		entity.startUsingItem(hand);
		return InteractionResultHolder.consume(stack);
	}

	public static void releaseHand(ItemStack stack, Level world, LivingEntity entity, int timeLeft) {
		if (world.isClientSide() || !(entity instanceof Player player)) return;
		// With a use duration of 72000 the charge equals the ticks held. Holding for 10 ticks
		// gives power (0.25+1)/3 ≈ 0.417 and velocity 0.72+0.417·0.70 ≈ 1.01. The minimum charge
		// of 4 gives power ≈ 0.147, which is clamped to 0.18 and yields about 0.846. Twenty or
		// more ticks gives 1.42.
		int charge = 72000 - timeLeft;
		float power = BowItem.getPowerForTime(Math.max(4, charge));
		float velocity = Mth.lerp(Mth.clamp(power, 0.18F, 1.0F), 0.72F, 1.42F);
		AbstractArrow projectile = launch(stack, world, entity, entity.getLookAngle(), velocity, LaunchMode.HAND);
		// The stack shrinks only when a projectile was actually created and the player is not in
		// instant-build (creative) mode.
		if (projectile != null && !player.getAbilities().instabuild) stack.shrink(1);
	}

	public static AbstractArrow launch(ItemStack stack, Level world, LivingEntity shooter, Vec3 direction, float velocity, LaunchMode mode) {
		// Without a hand, a WAR_MACHINE launch falls through to the default eye-offset muzzle.
		return launch(stack, world, shooter, direction, velocity, mode, null);
	}

	/**
	 * @param warHand hand used for war-machine launches; ignored for hand/dispenser
	 */
	public static AbstractArrow launch(ItemStack stack, Level world, LivingEntity shooter, Vec3 direction, float velocity, LaunchMode mode, InteractionHand warHand) {
		AbstractArrow projectile = createProjectile(stack, world, shooter);
		// Null means the stack is not a known grenade item; nothing is spawned or played.
		if (projectile == null) return null;
		Vec3 dir = direction.normalize();
		// With a null shooter, neither the spawn position nor the owner is set here.
		if (shooter != null) {
			Vec3 muzzle;
			if (mode == LaunchMode.WAR_MACHINE && warHand != null) {
				// Offset muzzle beside the hand, aimed back toward the screen-center target.
				muzzle = warMachineMuzzle(shooter, dir, warHand);
				// Re-aims from the offset muzzle so the shot converges on the point 96 blocks down
				// the shooter's look ray.
				dir = aimFromMuzzle(shooter, muzzle, dir);
			} else {
				// Default muzzle is 0.35 forward, 0.18 to the right and 0.18 below the eye.
				Vec3 right = horizontalRight(dir);
				muzzle = shooter.getEyePosition()
					.add(dir.scale(0.35))
					.add(right.scale(0.18))
					.add(0.0, -0.18, 0.0);
			}
			projectile.setPos(muzzle.x, muzzle.y, muzzle.z);
			projectile.setOwner(shooter);
		}
		float inaccuracy = mode == LaunchMode.WAR_MACHINE ? 0.25F : mode == LaunchMode.DISPENSER ? 1.5F : 0.65F;
		// Hand throws get a small upward tilt before shoot applies velocity and random spread.
		projectile.shoot(dir.x, dir.y + (mode == LaunchMode.HAND ? 0.075D : 0.0D), dir.z, velocity, inaccuracy);
		// Runs after shoot, so the fuse and flags are set before the entity enters the world.
		configure(projectile, mode);
		world.addFreshEntity(projectile);
		// War-machine launches make no throw sound.
		if (mode != LaunchMode.WAR_MACHINE) world.playSound(null, projectile.blockPosition(), SoundEvents.SNOWBALL_THROW, SoundSource.PLAYERS, 0.7F, 0.9F + world.random.nextFloat() * 0.15F);
		return projectile;
	}

	/**
	 * Spawn point for war-machine grenades: offset from the eye toward the chosen
	 * hand.
	 */
	public static Vec3 warMachineMuzzle(LivingEntity shooter, Vec3 direction, InteractionHand hand) {
		Vec3 dir = direction.normalize();
		Vec3 right = horizontalRight(dir);
		// Resolves the physical side. Main hand on a right-armed shooter, or off hand on a
		// left-armed one, puts the muzzle on the right; otherwise side is -1 and it sits on the
		// left.
		boolean shooterRight = hand == InteractionHand.MAIN_HAND
			? shooter.getMainArm() == HumanoidArm.RIGHT
			: shooter.getMainArm() == HumanoidArm.LEFT;
		double side = shooterRight ? 1.0D : -1.0D;
		return shooter.getEyePosition()
			.add(dir.scale(0.55))
			.add(right.scale(side * 0.38))
			.add(0.0, -0.30, 0.0);
	}

	public static Vec3 aimFromMuzzle(LivingEntity shooter, Vec3 muzzle, Vec3 centerAim) {
		// Aim point is fixed at 96 blocks from the eye, not at whatever block the ray would hit.
		Vec3 target = shooter.getEyePosition().add(centerAim.normalize().scale(96.0D));
		return target.subtract(muzzle).normalize();
	}

	private static Vec3 horizontalRight(Vec3 dir) {
		// dir × up is the horizontal right vector; for dir (0,0,1) it gives (-1,0,0). Looking
		// straight up or down makes it near zero, so +X is used instead.
		Vec3 right = dir.cross(new Vec3(0.0, 1.0, 0.0));
		return right.lengthSqr() < 1.0E-5D ? new Vec3(1.0, 0.0, 0.0) : right.normalize();
	}

	public static void dispense(LevelAccessor worldAccessor, double x, double y, double z, Direction facing, Item item) {
		// Only a server-side Level spawns anything; other accessors and clients return silently.
		if (!(worldAccessor instanceof Level world) || world.isClientSide()) return;
		AbstractArrow projectile = createProjectile(new ItemStack(item), world, null);
		if (projectile == null) return;
		// The origin is 0.72 blocks out from the dispenser block's centre along its facing.
		Vec3 dir = Vec3.atLowerCornerOf(facing.getNormal());
		Vec3 origin = Vec3.atCenterOf(BlockPos.containing(x, y, z)).add(dir.scale(0.72D));
		projectile.setPos(origin);
		// Horizontal facings get a 0.08 lift; the speed of 1.18 and spread of 2.0 are fixed here,
		// not taken from launch.
		projectile.shoot(dir.x, dir.y + (facing.getAxis().isHorizontal() ? 0.08D : 0.0D), dir.z, 1.18F, 2.0F);
		configure(projectile, LaunchMode.DISPENSER);
		world.addFreshEntity(projectile);
		world.playSound(null, BlockPos.containing(origin), SoundEvents.DISPENSER_LAUNCH, SoundSource.BLOCKS, 0.9F, 0.85F);
	}

	/**
	 * Tries a property named "facing" holding a Direction, then AXIS, then HORIZONTAL_AXIS, each
	 * mapped to the positive end (axis=y gives UP), and defaults to NORTH.
	 */
	public static Direction dispenserDirection(LevelAccessor world, BlockPos pos) {
		BlockState state = world.getBlockState(pos);
		Property<?> property = state.getBlock().getStateDefinition().getProperty("facing");
		if (property != null && state.getValue(property) instanceof Direction direction) return direction;
		if (state.hasProperty(BlockStateProperties.AXIS))
			return Direction.fromAxisAndDirection(state.getValue(BlockStateProperties.AXIS), Direction.AxisDirection.POSITIVE);
		if (state.hasProperty(BlockStateProperties.HORIZONTAL_AXIS))
			return Direction.fromAxisAndDirection(state.getValue(BlockStateProperties.HORIZONTAL_AXIS), Direction.AxisDirection.POSITIVE);
		return Direction.NORTH;
	}

	/**
	 * Custom entity tick: re-enables physics, applies ground and water drag,
	 * counts down the fuse and detonates when it runs out.
	 */
	public static void tick(AbstractArrow projectile) {
		if (projectile.level().isClientSide()) return;
		// Grenades that never went through configure start with the standard fuse.
		if (!projectile.getPersistentData().contains(FUSE)) projectile.getPersistentData().putInt(FUSE, STANDARD_FUSE);
		int fuse = projectile.getPersistentData().getInt(FUSE) - 1;
		projectile.getPersistentData().putInt(FUSE, fuse);
		projectile.setNoPhysics(false);
		Vec3 motion = projectile.getDeltaMovement();
		// Ground friction slows only horizontal motion. In water the next line scales the
		// already-damped vector, so both together leave 0.82·0.84 ≈ 0.69 of horizontal speed.
		if (projectile.onGround()) projectile.setDeltaMovement(motion.x * 0.82D, motion.y, motion.z * 0.82D);
		if (projectile.isInWater()) projectile.setDeltaMovement(projectile.getDeltaMovement().scale(0.84D));
		// Every fifth tick while lit, one particle is emitted: a small flame until the fuse drops
		// below 20, then smoke. From 20 down, a click plays whose pitch rises from 1.45 at fuse 20
		// to 1.825 at fuse 5.
		if (projectile.level() instanceof ServerLevel server && fuse > 0 && fuse % 5 == 0) {
			server.sendParticles(fuse < 20 ? ParticleTypes.SMOKE : ParticleTypes.SMALL_FLAME, projectile.getX(), projectile.getY() + 0.12D, projectile.getZ(), 1, 0.025D, 0.025D, 0.025D, 0.0D);
			if (fuse <= 20)
				projectile.level().playSound(null, projectile.blockPosition(), net.minecraft.sounds.SoundEvents.NOTE_BLOCK_HAT.value(), net.minecraft.sounds.SoundSource.NEUTRAL, 0.32F, 1.45F + (20 - fuse) * 0.025F);
		}
		// detonate's DETONATED flag stops repeat firing if tick runs again after the fuse has
		// expired.
		if (fuse <= 0) detonate(projectile);
	}

	public static void hitBlock(AbstractArrow projectile, BlockHitResult hit) {
		// Impact grenades detonate on any block contact instead of bouncing.
		if (projectile instanceof ImpactGrenadeProjectileEntity) {
			detonate(projectile);
			return;
		}
		Vec3 motion = projectile.getDeltaMovement();
		Direction.Axis axis = hit.getDirection().getAxis();
		// The component along the hit face's axis is reversed and damped (0.48, or 0.40
		// vertically), and the others keep 0.76. Motion (0.5,-0.3,0) hitting a floor becomes
		// (0.38,0.12,0).
		double x = axis == Direction.Axis.X ? -motion.x * 0.48D : motion.x * 0.76D;
		double y = axis == Direction.Axis.Y ? -motion.y * 0.40D : motion.y * 0.76D;
		double z = axis == Direction.Axis.Z ? -motion.z * 0.48D : motion.z * 0.76D;
		// Weak rebounds off a top face are replaced by a fixed 0.025 upward speed.
		if (axis == Direction.Axis.Y && hit.getDirection() == Direction.UP && Math.abs(y) < 0.09D) y = 0.025D;
		projectile.setDeltaMovement(x, y, z);
		// Moves the grenade 0.055 out along the face normal so it restarts outside the block it
		// hit.
		projectile.setPos(hit.getLocation().add(Vec3.atLowerCornerOf(hit.getDirection().getNormal()).scale(0.055D)));
		// Flags the changed velocity for sending to clients.
		projectile.hasImpulse = true;
		// Uses pre-bounce speed: the clink plays only above 0.4 blocks per tick.
		if (motion.lengthSqr() > 0.16D)
			projectile.level().playSound(null, projectile.blockPosition(), net.minecraft.sounds.SoundEvents.IRON_TRAPDOOR_CLOSE, net.minecraft.sounds.SoundSource.NEUTRAL, 0.22F, 1.65F);
	}

	public static void hitEntity(AbstractArrow projectile, EntityHitResult hit) {
		if (projectile instanceof ImpactGrenadeProjectileEntity) {
			detonate(projectile);
			return;
		}
		// Non-impact grenades only nudge the entity and bounce back; no damage here.
		Entity target = hit.getEntity();
		Vec3 impact = projectile.getDeltaMovement();
		target.push(impact.x * 0.08D, 0.04D, impact.z * 0.08D);
		// An impact of (1,0,0) pushes the target by (0.08,0.04,0) and sends the grenade back at
		// (-0.28,0.12,0).
		projectile.setDeltaMovement(impact.scale(-0.28D).add(0.0D, 0.12D, 0.0D));
		projectile.hasImpulse = true;
	}

	public static void detonate(AbstractArrow projectile) {
		if (projectile.level().isClientSide() || projectile.getPersistentData().getBoolean(DETONATED)) return;
		// Set before running any procedure, so a nested or later call to detonate returns at the
		// guard above.
		projectile.getPersistentData().putBoolean(DETONATED, true);
		Level world = projectile.level();
		double x = projectile.getX();
		double y = projectile.getY();
		double z = projectile.getZ();
		// Only the first matching class runs its procedure, so a new type must sit before any
		// broader type it also matches. Some procedures receive the owner as well, others only the
		// projectile.
		if (projectile instanceof FlashbangProjectileEntity) FlashbangProjectileProjectileHitsBlockProcedure.execute(world, x, y, z);
		else if (projectile instanceof TearGasGrenadeProjectileEntity) TearGasGrenadeProjectileProjectileHitsBlockProcedure.execute(world, x, y, z, projectile.getOwner(), projectile);
		else if (projectile instanceof SmokeGrenadeProjectileEntity) SmokeGrenadeProjectileProjectileHitsBlockProcedure.execute(world, x, y, z, projectile.getOwner(), projectile);
		else if (projectile instanceof WhitePhosphorusGrenadeProjectileEntity) WhitePhosphorusGrenadeProjectileProjectileHitsBlockProcedure.execute(world, x, y, z, projectile.getOwner(), projectile);
		else if (projectile instanceof FragmentationGrenadeProjectileEntity) FragmentationGrenadeProjectileProjectileHitsBlockProcedure.execute(world, x, y, z, projectile);
		else if (projectile instanceof ImpactGrenadeProjectileEntity) ImpactGrenadeProjectileProjectileHitsBlockProcedure.execute(world, x, y, z, projectile);
		else if (projectile instanceof IncendiaryGrenadeProjectileEntity) IncendiaryGrenadeProjectileProjectileHitsBlockProcedure.execute(world, x, y, z, projectile);
		else if (projectile instanceof AcidGrenadeProjectileEntity) AcidGrenadeProjectileProjectileHitsBlockProcedure.execute(world, x, y, z, projectile);
		else if (projectile instanceof BaseGrenadeProjectileEntity) BaseGrenadeProjectileProjectileHitsBlockProcedure.execute(world, x, y, z, projectile);
		// A procedure may already have removed the entity.
		if (!projectile.isRemoved()) projectile.discard();
	}

	private static void configure(AbstractArrow projectile, LaunchMode mode) {
		// Grenades cannot be picked up, deal no arrow damage, make no arrow sounds and never crit.
		// War-machine shots get a shorter 54-tick fuse.
		projectile.pickup = AbstractArrow.Pickup.DISALLOWED;
		projectile.setBaseDamage(0.0D);
		projectile.setSilent(true);
		projectile.setCritArrow(false);
		projectile.getPersistentData().putInt(FUSE, mode == LaunchMode.WAR_MACHINE ? 54 : STANDARD_FUSE);
	}

	private static AbstractArrow createProjectile(ItemStack stack, Level world, LivingEntity owner) {
		// Checks the item in a fixed order and returns the first match; any other item yields
		// null.
		if (stack.is(RtcModItems.ITEM_FLASHBANG.get())) return new FlashbangProjectileEntity(RtcModEntities.FLASHBANG_PROJECTILE.get(), world);
		if (stack.is(RtcModItems.ITEM_TEAR_GAS_GRENADE.get())) return new TearGasGrenadeProjectileEntity(RtcModEntities.TEAR_GAS_GRENADE_PROJECTILE.get(), world);
		if (stack.is(RtcModItems.ITEM_SMOKE_GRENADE.get())) return new SmokeGrenadeProjectileEntity(RtcModEntities.SMOKE_GRENADE_PROJECTILE.get(), world);
		if (stack.is(RtcModItems.ITEM_WHITE_PHOSPHORUS_GRENADE.get())) return new WhitePhosphorusGrenadeProjectileEntity(RtcModEntities.WHITE_PHOSPHORUS_GRENADE_PROJECTILE.get(), world);
		if (stack.is(RtcModItems.ITEM_FRAGMENTATION_GRENADE.get())) return new FragmentationGrenadeProjectileEntity(RtcModEntities.FRAGMENTATION_GRENADE_PROJECTILE.get(), world);
		if (stack.is(RtcModItems.ITEM_IMPACT_GRENADE.get())) return new ImpactGrenadeProjectileEntity(RtcModEntities.IMPACT_GRENADE_PROJECTILE.get(), world);
		if (stack.is(RtcModItems.INCENDIARY_GRENADE.get())) return new IncendiaryGrenadeProjectileEntity(RtcModEntities.INCENDIARY_GRENADE_PROJECTILE.get(), world);
		if (stack.is(RtcModItems.ACID_GRENADE.get())) return new AcidGrenadeProjectileEntity(RtcModEntities.ACID_GRENADE_PROJECTILE.get(), world);
		if (stack.is(RtcModItems.BASE_GRENADE.get())) return new BaseGrenadeProjectileEntity(RtcModEntities.BASE_GRENADE_PROJECTILE.get(), world);
		if (stack.is(RtcModItems.ITEM_NUCLEAR_GRENADE_ROUND.get())) return new NuclearGrenadeProjectileEntity(RtcModEntities.NUCLEAR_GRENADE_PROJECTILE.get(), world);
		return null;
	}
}
