// Stand-in for the game's class net.minecraft.world.entity.Entity: a thing in a level with position, motion, rotation,
// passengers, fire, air, persistent data, attachments and synched data.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Portal;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.capabilities.EntityCapability;
import net.neoforged.neoforge.fluids.FluidType;

public abstract class Entity {
	private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
	private final EntityType<?> type;
	private Level level;
	private final int id = ENTITY_COUNTER.incrementAndGet();
	private UUID uuid = UUID.randomUUID();
	protected final RandomSource random = RandomSource.create();
	protected final SynchedEntityData entityData;
	private final CompoundTag persistentData = new CompoundTag();
	private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
	private final List<Entity> passengers = new ArrayList<>();
	@Nullable
	private Entity vehicle;
	private Vec3 position = Vec3.ZERO;
	private Vec3 deltaMovement = Vec3.ZERO;
	private AABB bb = new AABB(0, 0, 0, 0, 0, 0);
	private float yRot;
	private float xRot;
	public float yRotO;
	public float xRotO;
	public double xo;
	public double yo;
	public double zo;
	public double xOld;
	public double yOld;
	public double zOld;
	public int tickCount;
	public int invulnerableTime;
	public boolean hasImpulse;
	public boolean hurtMarked;
	public boolean horizontalCollision;
	public boolean verticalCollision;
	public boolean noPhysics;
	public float fallDistance;
	private boolean onGround;
	private boolean noGravity;
	private boolean invulnerable;
	private boolean shiftKeyDown;
	private int remainingFireTicks;
	private int ticksFrozen;
	private boolean isInPowderSnow;
	private int airSupply = getMaxAirSupply();
	private int portalCooldown;
	@Nullable
	private RemovalReason removalReason;

	public Entity(EntityType<?> type, Level level) {
		this.type = type;
		this.level = level;
		SynchedEntityData.Builder builder = new SynchedEntityData.Builder();
		defineSynchedData(builder);
		this.entityData = builder.build();
		setPos(0, 0, 0);
	}

	protected void defineSynchedData(SynchedEntityData.Builder builder) {
	}

	public SynchedEntityData getEntityData() {
		return entityData;
	}

	/** Saved state of subclasses; this stand-in keeps entities in memory, so nothing calls these but overrides. */
	protected void addAdditionalSaveData(CompoundTag tag) {
	}

	protected void readAdditionalSaveData(CompoundTag tag) {
	}

	public EntityType<?> getType() {
		return type;
	}

	public Level level() {
		return level;
	}

	/** Puts the entity in another level; the client's player is moved so when it follows its server player. */
	public void setLevel(Level level) {
		this.level = level;
	}

	public int getId() {
		return id;
	}

	public UUID getUUID() {
		return uuid;
	}

	public void setUUID(UUID uuid) {
		this.uuid = uuid;
	}

	public RandomSource getRandom() {
		return random;
	}

	@Nullable
	public MinecraftServer getServer() {
		return level.getServer();
	}

	public RegistryAccess registryAccess() {
		return level.registryAccess();
	}

	public DamageSources damageSources() {
		return level.damageSources();
	}

	public CompoundTag getPersistentData() {
		return persistentData;
	}

	// Attachments (the loader's data attachments), made on first read.

	@SuppressWarnings("unchecked")
	public <T> T getData(AttachmentType<T> type) {
		return (T) attachments.computeIfAbsent(type, t -> type.create());
	}

	public <T> T getData(Supplier<AttachmentType<T>> type) {
		return getData(type.get());
	}

	@SuppressWarnings("unchecked")
	public <T> Optional<T> getExistingData(Supplier<AttachmentType<T>> type) {
		return Optional.ofNullable((T) attachments.get(type.get()));
	}

	@Nullable
	@SuppressWarnings("unchecked")
	public <T> T setData(Supplier<AttachmentType<T>> type, T data) {
		return (T) attachments.put(type.get(), data);
	}

	@Nullable
	public <T> T getCapability(EntityCapability<T, Void> capability) {
		return capability.getCapability(this, null);
	}

	// Tick and removal.

	public void tick() {
		xo = xOld = getX();
		yo = yOld = getY();
		zo = zOld = getZ();
		xRotO = xRot;
		yRotO = yRot;
		tickCount++;
		if (portalCooldown > 0)
			portalCooldown--;
		if (remainingFireTicks > 0) {
			// A fire-immune entity loses all its fire at once here, and burning hurts even in
			// lava; the game takes a fire-immune entity's fire down four ticks at a time and skips
			// the burn damage in lava.
			if (fireImmune() || isInWaterRainOrBubble())
				remainingFireTicks = 0;
			else if (remainingFireTicks-- % 20 == 0 && !level.isClientSide())
				hurt(damageSources().onFire(), 1.0F);
		}
		if (!isInPowderSnow && ticksFrozen > 0)
			ticksFrozen = Math.max(0, ticksFrozen - 2);
		isInPowderSnow = false;
		if (getY() < level.getMinBuildHeight() - 64)
			onBelowWorld();
	}

	/** 64 blocks below the world: gone (a living entity is hurt by the void instead). */
	protected void onBelowWorld() {
		discard();
	}

	public boolean isAlive() {
		return !isRemoved();
	}

	public boolean isRemoved() {
		return removalReason != null;
	}

	@Nullable
	public RemovalReason getRemovalReason() {
		return removalReason;
	}

	public void remove(RemovalReason reason) {
		if (removalReason == null)
			removalReason = reason;
		// Any reason unseats the entity here; the game stops its riding only for reasons that
		// destroy it, such as killed or discarded, though it ejects passengers for any reason.
		ejectPassengers();
		stopRiding();
	}

	public final void discard() {
		remove(RemovalReason.DISCARDED);
	}

	public void kill() {
		remove(RemovalReason.KILLED);
	}

	public boolean shouldBeSaved() {
		// Passengers and vehicles count as saved here; the game leaves out a passenger, and a
		// vehicle whose one passenger is a player.
		return removalReason == null || removalReason == RemovalReason.UNLOADED_TO_CHUNK;
	}

	// Position, rotation and size.

	public double getX() {
		return position.x;
	}

	public double getY() {
		return position.y;
	}

	public double getZ() {
		return position.z;
	}

	public Vec3 position() {
		return position;
	}

	public BlockPos blockPosition() {
		return BlockPos.containing(position);
	}

	public ChunkPos chunkPosition() {
		return new ChunkPos(blockPosition());
	}

	public Vec3 getPosition(float partialTick) {
		return new Vec3(Mth.lerp(partialTick, xo, getX()), Mth.lerp(partialTick, yo, getY()), Mth.lerp(partialTick, zo, getZ()));
	}

	public float getEyeHeight() {
		return type.getDimensions().eyeHeight();
	}

	public double getEyeY() {
		return getY() + getEyeHeight();
	}

	public Vec3 getEyePosition() {
		return new Vec3(getX(), getEyeY(), getZ());
	}

	public Vec3 getEyePosition(float partialTick) {
		return getPosition(partialTick).add(0, getEyeHeight(), 0);
	}

	public void setPos(double x, double y, double z) {
		position = new Vec3(x, y, z);
		float w = getBbWidth() / 2.0F;
		bb = new AABB(x - w, y, z - w, x + w, y + getBbHeight(), z + w);
	}

	public void setPos(Vec3 pos) {
		setPos(pos.x, pos.y, pos.z);
	}

	public void moveTo(double x, double y, double z, float yRot, float xRot) {
		setPos(x, y, z);
		xo = xOld = x;
		yo = yOld = y;
		zo = zOld = z;
		setYRot(yRot);
		setXRot(xRot);
		yRotO = yRot;
		xRotO = xRot;
	}

	public void moveTo(Vec3 pos) {
		moveTo(pos.x, pos.y, pos.z, getYRot(), getXRot());
	}

	public void teleportTo(double x, double y, double z) {
		moveTo(x, y, z, getYRot(), getXRot());
	}

	/** Moves this entity to the target level and place of the transition. */
	@Nullable
	public Entity changeDimension(DimensionTransition transition) {
		ServerLevel target = transition.newLevel();
		Vec3 pos = transition.pos();
		// The same object moves to the new level and is returned here; for entities other than
		// players, the game makes a copy in the target level, removes this one as changed
		// dimension and returns the copy.
		if (target != level) {
			// The old level drops an entity whose level() is no longer itself.
			level = target;
			moveTo(pos.x, pos.y, pos.z, transition.yRot(), transition.xRot());
			target.addFreshEntity(this);
		} else {
			moveTo(pos.x, pos.y, pos.z, transition.yRot(), transition.xRot());
		}
		setDeltaMovement(transition.speed());
		transition.postDimensionTransition().onTransition(this);
		return this;
	}

	public boolean canUsePortal(boolean allowPassengers) {
		// The stub also turns away an entity that carries passengers when allowPassengers is
		// false; the game checks only whether the entity itself rides.
		return (allowPassengers || !isPassenger() && passengers.isEmpty()) && isAlive();
	}

	/** Standing in a portal block sends the entity to the portal's destination, then waits out a cooldown. */
	public void setAsInsidePortal(Portal portal, BlockPos pos) {
		if (isOnPortalCooldown() || !(level instanceof ServerLevel server))
			return;
		// Travel happens at once here; the game records the portal and moves the entity in a later
		// tick, after the portal's transition time.
		DimensionTransition transition = portal.getPortalDestination(server, this, pos);
		setPortalCooldown(300);
		if (transition != null)
			changeDimension(transition);
	}

	public void setPortalCooldown() {
		setPortalCooldown(300);
	}

	public void setPortalCooldown(int cooldown) {
		portalCooldown = cooldown;
	}

	public boolean isOnPortalCooldown() {
		return portalCooldown > 0;
	}

	public float getYRot() {
		return yRot;
	}

	public void setYRot(float yRot) {
		if (Float.isFinite(yRot))
			this.yRot = yRot;
	}

	public float getXRot() {
		return xRot;
	}

	public void setXRot(float xRot) {
		if (Float.isFinite(xRot))
			this.xRot = xRot;
	}

	public float getYHeadRot() {
		return 0.0F;
	}

	public void setYHeadRot(float yHeadRot) {
	}

	/** Turns by mouse movement, as the game does for the local player. */
	public void turn(double yaw, double pitch) {
		setXRot(Mth.clamp(getXRot() + (float) pitch * 0.15F, -90.0F, 90.0F));
		setYRot(getYRot() + (float) yaw * 0.15F);
		xRotO = Mth.clamp(xRotO + (float) pitch * 0.15F, -90.0F, 90.0F);
		yRotO += (float) yaw * 0.15F;
	}

	public Vec2 getRotationVector() {
		return new Vec2(getXRot(), getYRot());
	}

	/** The block looked at within the distance, from the eyes. */
	public HitResult pick(double distance, float partialTick, boolean hitFluids) {
		Vec3 from = getEyePosition(partialTick);
		Vec3 to = from.add(getViewVector(partialTick).scale(distance));
		return level.clip(new ClipContext(from, to, ClipContext.Block.OUTLINE, hitFluids ? ClipContext.Fluid.ANY : ClipContext.Fluid.NONE, this));
	}

	public Vec3 getLookAngle() {
		return getViewVector(1.0F);
	}

	public Vec3 getViewVector(float partialTick) {
		// The partial tick is ignored here, so the current rotation is used; the game interpolates
		// from the previous tick's rotation.
		return Vec3.directionFromRotation(getXRot(), getYRot());
	}

	public Direction getDirection() {
		Direction[] byQuarter = {Direction.SOUTH, Direction.WEST, Direction.NORTH, Direction.EAST};
		return byQuarter[Mth.floor(getYRot() / 90.0 + 0.5) & 3];
	}

	public AABB getBoundingBox() {
		return bb;
	}

	public AABB getBoundingBoxForCulling() {
		return getBoundingBox();
	}

	public float getBbWidth() {
		return type == null ? 0.6F : type.getDimensions().width();
	}

	public float getBbHeight() {
		return type == null ? 1.8F : type.getDimensions().height();
	}

	public float getPickRadius() {
		return 0.0F;
	}

	public float distanceTo(Entity other) {
		return (float) position.distanceTo(other.position);
	}

	public double distanceToSqr(double x, double y, double z) {
		return position.distanceToSqr(x, y, z);
	}

	public double distanceToSqr(Entity other) {
		return position.distanceToSqr(other.position);
	}

	public double distanceToSqr(Vec3 pos) {
		return position.distanceToSqr(pos);
	}

	public BlockState getBlockStateOn() {
		return level.getBlockState(BlockPos.containing(getX(), getY() - 0.2, getZ()));
	}

	// Motion.

	public Vec3 getDeltaMovement() {
		return deltaMovement;
	}

	public void setDeltaMovement(Vec3 motion) {
		deltaMovement = motion;
	}

	public void setDeltaMovement(double x, double y, double z) {
		setDeltaMovement(new Vec3(x, y, z));
	}

	public void push(double x, double y, double z) {
		setDeltaMovement(deltaMovement.add(x, y, z));
		hasImpulse = true;
	}

	public boolean isPushable() {
		return false;
	}

	public boolean isPushedByFluid() {
		return true;
	}

	public void moveRelative(float speed, Vec3 input) {
		double length = input.lengthSqr();
		if (length < 1.0E-7)
			return;
		Vec3 v = (length > 1.0 ? input.normalize() : input).scale(speed);
		float sin = Mth.sin(getYRot() * Mth.DEG_TO_RAD);
		float cos = Mth.cos(getYRot() * Mth.DEG_TO_RAD);
		setDeltaMovement(deltaMovement.add(v.x * cos - v.z * sin, v.y, v.z * cos + v.x * sin));
	}

	/** Moves by the given amount, stopped axis by axis by blocks that block motion (taken as full cubes). */
	public void move(MoverType type, Vec3 movement) {
		if (noPhysics) {
			setPos(getX() + movement.x, getY() + movement.y, getZ() + movement.z);
			return;
		}
		// Axes are resolved y, then x, then z, with no stepping up; the game climbs low ledges up
		// to the entity's step height and collides with the blocks' real shapes.
		double dy = collide(movement.y, 1);
		double dx = collide(movement.x, 0);
		double dz = collide(movement.z, 2);
		horizontalCollision = dx != movement.x || dz != movement.z;
		verticalCollision = dy != movement.y;
		boolean wasOnGround = onGround;
		onGround = verticalCollision && movement.y < 0;
		setPos(getX() + dx, getY() + dy, getZ() + dz);
		// A fluid is no landing: water clears the fall distance, any other fluid halves it.
		if (!level.getFluidState(blockPosition()).isEmpty())
			fallDistance = isInWater() ? 0.0F : fallDistance * 0.5F;
		if (onGround)
			checkFallDamage(dy, true, getBlockStateOn(), blockPosition());
		else if (dy < 0)
			fallDistance -= (float) dy;
		if (dx != movement.x || dz != movement.z)
			setDeltaMovement(dx != movement.x ? 0 : deltaMovement.x, deltaMovement.y, dz != movement.z ? 0 : deltaMovement.z);
		if (verticalCollision)
			setDeltaMovement(deltaMovement.x, 0, deltaMovement.z);
		if (!wasOnGround && onGround)
			hasImpulse = true;
		checkInsideBlocks();
	}

	/** Each block whose space the box is in has its entityInside run (a landmine, a portal, a fluid). */
	protected void checkInsideBlocks() {
		AABB box = bb.deflate(1.0E-5);
		for (int x = Mth.floor(box.minX); x <= Mth.floor(box.maxX); x++)
			for (int y = Mth.floor(box.minY); y <= Mth.floor(box.maxY); y++)
				for (int z = Mth.floor(box.minZ); z <= Mth.floor(box.maxZ); z++) {
					BlockPos pos = new BlockPos(x, y, z);
					level.getBlockState(pos).entityInside(level, pos, this);
				}
	}

	/** How far the box may move along one axis (0 x, 1 y, 2 z) before it enters a solid block. */
	private double collide(double amount, int axis) {
		if (amount == 0)
			return 0;
		AABB box = bb;
		double step = Math.signum(amount) * Math.min(Math.abs(amount), 0.5);
		double moved = 0;
		while (Math.abs(moved) < Math.abs(amount)) {
			double next = Math.abs(amount - moved) < Math.abs(step) ? amount - moved : step;
			AABB target = box.move(axis == 0 ? moved + next : 0, axis == 1 ? moved + next : 0, axis == 2 ? moved + next : 0);
			if (hitsSolid(target)) {
				double edge = axis == 0 ? (next > 0 ? Math.ceil(box.maxX + moved) - box.maxX : Math.floor(box.minX + moved) - box.minX)
						: axis == 1 ? (next > 0 ? Math.ceil(box.maxY + moved) - box.maxY : Math.floor(box.minY + moved) - box.minY)
								: (next > 0 ? Math.ceil(box.maxZ + moved) - box.maxZ : Math.floor(box.minZ + moved) - box.minZ);
				return Math.abs(edge) < Math.abs(moved + next) ? edge : moved;
			}
			moved += next;
		}
		return amount;
	}

	private boolean hitsSolid(AABB box) {
		for (int x = Mth.floor(box.minX + 1.0E-7); x <= Mth.floor(box.maxX - 1.0E-7); x++)
			for (int y = Mth.floor(box.minY + 1.0E-7); y <= Mth.floor(box.maxY - 1.0E-7); y++)
				for (int z = Mth.floor(box.minZ + 1.0E-7); z <= Mth.floor(box.maxZ - 1.0E-7); z++)
					if (level.getBlockState(new BlockPos(x, y, z)).blocksMotion())
						return true;
		return false;
	}

	protected void checkFallDamage(double y, boolean onGround, BlockState state, BlockPos pos) {
		if (onGround) {
			if (fallDistance > 0.0F)
				causeFallDamage(fallDistance, 1.0F, damageSources().fall());
			fallDistance = 0.0F;
		}
	}

	protected void playStepSound(BlockPos pos, BlockState state) {
	}

	public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource source) {
		return false;
	}

	public boolean onGround() {
		return onGround;
	}

	public void setOnGround(boolean onGround) {
		this.onGround = onGround;
	}

	public boolean isNoGravity() {
		return noGravity;
	}

	public void setNoGravity(boolean noGravity) {
		this.noGravity = noGravity;
	}

	public void lerpTo(double x, double y, double z, float yRot, float xRot, int steps) {
		setPos(x, y, z);
		setYRot(yRot);
		setXRot(xRot);
	}

	public void lerpMotion(double x, double y, double z) {
		setDeltaMovement(x, y, z);
	}

	public void recreateFromPacket(ClientboundAddEntityPacket packet) {
	}

	public boolean isControlledByLocalInstance() {
		return !level.isClientSide();
	}

	// Fluids, fire, freezing and air.

	/** How deep the entity's box reaches into fluid of the type, from its feet; 0 when it is not in it. */
	public double getFluidTypeHeight(FluidType type) {
		AABB box = getBoundingBox();
		double height = 0.0;
		for (int y = Mth.floor(box.minY); y <= Mth.floor(box.maxY); y++) {
			BlockPos pos = BlockPos.containing(getX(), y, getZ());
			FluidState fluid = level.getFluidState(pos);
			if (!fluid.isEmpty() && fluid.getFluidType() == type)
				height = Math.max(height, y + fluid.getHeight(level, pos) - box.minY);
		}
		return height;
	}

	public boolean isInWater() {
		// Only the block at the feet counts here; the game counts any water the bounding box
		// touches, and the bubble checks below ignore bubble columns, unlike the game's.
		return level.getFluidState(blockPosition()).getType().isSame(Fluids.WATER);
	}

	public boolean isInLava() {
		return level.getFluidState(blockPosition()).getType().isSame(Fluids.LAVA);
	}

	public boolean isUnderWater() {
		return level.getFluidState(BlockPos.containing(getX(), getEyeY(), getZ())).getType().isSame(Fluids.WATER);
	}

	public boolean isInWaterOrBubble() {
		return isInWater();
	}

	public boolean isInWaterRainOrBubble() {
		return isInWater() || level.isRainingAt(blockPosition());
	}

	public boolean fireImmune() {
		return type != null && type.fireImmune();
	}

	public boolean isOnFire() {
		return remainingFireTicks > 0 && !fireImmune();
	}

	public void igniteForSeconds(float seconds) {
		setRemainingFireTicks(Math.max(remainingFireTicks, Mth.floor(seconds * 20.0F)));
	}

	public int getRemainingFireTicks() {
		return remainingFireTicks;
	}

	public void setRemainingFireTicks(int ticks) {
		remainingFireTicks = ticks;
	}

	public void clearFire() {
		setRemainingFireTicks(0);
	}

	public int getTicksFrozen() {
		return ticksFrozen;
	}

	public void setTicksFrozen(int ticks) {
		ticksFrozen = ticks;
	}

	public int getTicksRequiredToFreeze() {
		return 140;
	}

	public void setIsInPowderSnow(boolean inPowderSnow) {
		isInPowderSnow = inPowderSnow;
	}

	public int getMaxAirSupply() {
		return 300;
	}

	public int getAirSupply() {
		return airSupply;
	}

	public void setAirSupply(int air) {
		airSupply = air;
	}

	// Damage.

	public boolean hurt(DamageSource source, float amount) {
		// True whenever the entity is not invulnerable here; the game's base entity marks itself
		// hurt and returns false either way.
		return !isInvulnerableTo(source);
	}

	public boolean isInvulnerableTo(DamageSource source) {
		// The source is ignored here; the game lets sources that bypass invulnerability and
		// creative players through, and makes fire-immune entities invulnerable to fire and
		// fall-immune types invulnerable to falls.
		return isRemoved() || invulnerable;
	}

	public void setInvulnerable(boolean invulnerable) {
		this.invulnerable = invulnerable;
	}

	public void thunderHit(ServerLevel level, LightningBolt lightning) {
		igniteForSeconds(8.0F);
		hurt(damageSources().lightningBolt(), 5.0F);
	}

	// Flags.

	/** Silences the entity's sounds; nothing sounds here. */
	public void setSilent(boolean silent) {
	}

	public boolean isInvisible() {
		// Always false here; the game reads the entity's invisible flag.
		return false;
	}

	public boolean isInvisibleTo(net.minecraft.world.entity.player.Player player) {
		return isInvisible() && !player.isSpectator();
	}

	public boolean isShiftKeyDown() {
		return shiftKeyDown;
	}

	public void setShiftKeyDown(boolean down) {
		shiftKeyDown = down;
	}

	public boolean isCrouching() {
		// The shift key decides it here, while the game checks for the crouching pose.
		return shiftKeyDown;
	}

	/** Nothing here reads whether an entity sprints. */
	public void setSprinting(boolean sprinting) {
	}

	public boolean isSpectator() {
		return false;
	}

	public boolean isVisuallySwimming() {
		return false;
	}

	public boolean isPickable() {
		return false;
	}

	public boolean canBeCollidedWith() {
		return false;
	}

	public boolean canCollideWith(Entity other) {
		return other.canBeCollidedWith() && !isPassengerOfSameVehicle(other);
	}

	private boolean isPassengerOfSameVehicle(Entity other) {
		return vehicle != null && vehicle == other.vehicle;
	}

	public boolean isAlliedTo(Entity other) {
		return false;
	}

	public boolean shouldRender(double x, double y, double z) {
		// Always true here; the game's answer depends on the distance and the size of the bounding
		// box.
		return true;
	}

	public boolean shouldRenderAtSqrDistance(double distance) {
		return true;
	}

	// Names.

	public Component getName() {
		return Component.translatable(type == null ? "entity.unknown" : type.getDescriptionId());
	}

	public Component getDisplayName() {
		return getName();
	}

	@Nullable
	public Component getCustomName() {
		// Always null here, while the game returns the name set on the entity.
		return null;
	}

	public boolean hasCustomName() {
		return getCustomName() != null;
	}

	// Riding.

	public boolean startRiding(Entity vehicle) {
		return startRiding(vehicle, false);
	}

	public boolean startRiding(Entity vehicle, boolean force) {
		// force is ignored here; in the game it skips the canRide and canAddPassenger checks.
		if (vehicle == this || vehicle == this.vehicle || !vehicle.canAddPassenger(this))
			return false;
		stopRiding();
		this.vehicle = vehicle;
		vehicle.addPassenger(this);
		return true;
	}

	protected boolean canAddPassenger(Entity passenger) {
		return passengers.isEmpty();
	}

	private void addPassenger(Entity passenger) {
		passengers.add(passenger);
	}

	protected void removePassenger(Entity passenger) {
		passengers.remove(passenger);
	}

	public void stopRiding() {
		if (vehicle != null) {
			Entity old = vehicle;
			vehicle = null;
			old.removePassenger(this);
		}
	}

	public void ejectPassengers() {
		for (Entity passenger : List.copyOf(passengers))
			passenger.stopRiding();
	}

	public boolean isPassenger() {
		return vehicle != null;
	}

	public boolean isVehicle() {
		return !passengers.isEmpty();
	}

	@Nullable
	public Entity getVehicle() {
		return vehicle;
	}

	public List<Entity> getPassengers() {
		return List.copyOf(passengers);
	}

	@Nullable
	public Entity getFirstPassenger() {
		return passengers.isEmpty() ? null : passengers.get(0);
	}

	@Nullable
	public LivingEntity getControllingPassenger() {
		return null;
	}

	public boolean hasPassenger(Entity passenger) {
		return passengers.contains(passenger);
	}

	public Iterable<Entity> getIndirectPassengers() {
		List<Entity> all = new ArrayList<>();
		for (Entity passenger : passengers) {
			all.add(passenger);
			passenger.getIndirectPassengers().forEach(all::add);
		}
		return all;
	}

	/** Puts a passenger on this vehicle, at its top. */
	protected void positionRider(Entity passenger, MoveFunction callback) {
		callback.accept(passenger, getX(), getY() + getBbHeight(), getZ());
	}

	public void positionRider(Entity passenger) {
		if (hasPassenger(passenger))
			positionRider(passenger, Entity::setPos);
	}

	/** A passenger's tick, run by its vehicle's level after the vehicle's: it then sits where the vehicle puts it. */
	public void rideTick() {
		setDeltaMovement(Vec3.ZERO);
		tick();
		if (isPassenger())
			getVehicle().positionRider(this);
	}

	/** A right click on this entity by the player; nothing happens unless the entity has a use for it. */
	public InteractionResult interact(Player player, InteractionHand hand) {
		return InteractionResult.PASS;
	}

	// Effects on the world.

	public void playSound(SoundEvent sound, float volume, float pitch) {
	}

	@Nullable
	public ItemEntity spawnAtLocation(ItemStack stack) {
		if (stack.isEmpty() || level.isClientSide())
			return null;
		ItemEntity item = new ItemEntity(level, getX(), getY(), getZ(), stack);
		item.setDefaultPickUpDelay();
		level.addFreshEntity(item);
		return item;
	}

	@FunctionalInterface
	public interface MoveFunction {
		void accept(Entity entity, double x, double y, double z);
	}

	public enum RemovalReason {
		KILLED, DISCARDED, UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION
	}
}
