// Stand-in for the game's class net.minecraft.world.entity.LivingEntity: an entity with health, attributes, effects,
// equipment and item use; it walks, falls, breathes and dies.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingKnockBackEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;

public abstract class LivingEntity extends Entity {
	private final AttributeSupplier attributeSupplier;
	private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
	private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
	private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
	public final WalkAnimationState walkAnimation = new WalkAnimationState();
	private float health;
	private float lastHurt;
	public int hurtTime;
	public int deathTime;
	public float yBodyRot;
	public float yBodyRotO;
	public float yHeadRot;
	public float yHeadRotO;
	public float xxa;
	public float yya;
	public float zza;
	private float speed;
	private int arrowCount;
	@Nullable
	private LivingEntity lastHurtByMob;
	private ItemStack useItem = ItemStack.EMPTY;
	private int useItemRemaining;
	@Nullable
	private InteractionHand usedItemHand;
	private boolean dead;

	protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
		super(type, level);
		this.attributeSupplier = DefaultAttributes.getSupplier(type);
		this.health = getMaxHealth();
	}

	// Attributes.

	/** The entity's instance of the attribute, made on first use from its type's supplier (or the default). */
	public AttributeInstance getAttribute(Holder<Attribute> attribute) {
		return attributes.computeIfAbsent(attribute.value(), a -> new AttributeInstance(attribute, attributeSupplier.getBaseValue(attribute)));
	}

	public double getAttributeValue(Holder<Attribute> attribute) {
		return getAttribute(attribute).getValue();
	}

	// Health and damage.

	public float getHealth() {
		return health;
	}

	public void setHealth(float health) {
		this.health = Mth.clamp(health, 0.0F, getMaxHealth());
	}

	public final float getMaxHealth() {
		return (float) getAttributeValue(Attributes.MAX_HEALTH);
	}

	public void heal(float amount) {
		if (getHealth() > 0.0F)
			setHealth(getHealth() + amount);
	}

	public boolean isDeadOrDying() {
		return getHealth() <= 0.0F;
	}

	@Override
	public boolean isAlive() {
		return !isRemoved() && getHealth() > 0.0F;
	}

	public int getArmorValue() {
		return Mth.floor(getAttributeValue(Attributes.ARMOR));
	}

	/**
	 * Takes the damage off health, after the loader's incoming-damage event may change or cancel it; a second hit
	 * within the invulnerable ticks only deals what it exceeds the first by. Dies at 0.
	 */
	@Override
	public boolean hurt(DamageSource source, float amount) {
		if (isInvulnerableTo(source) || level().isClientSide() || isDeadOrDying())
			return false;
		// Armor, enchantments, effects and absorption never reduce the damage here, unlike the
		// game. Whatever is left after the event and the invulnerability check comes straight off
		// health.
		LivingIncomingDamageEvent event = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount));
		if (event.isCanceled())
			return false;
		amount = event.getAmount();
		if (amount <= 0.0F)
			return false;
		float dealt;
		if (invulnerableTime > 10) {
			if (amount <= lastHurt)
				return false;
			dealt = amount - lastHurt;
		} else {
			dealt = amount;
			invulnerableTime = 20;
			hurtTime = 10;
		}
		lastHurt = amount;
		if (source.getEntity() instanceof LivingEntity attacker) {
			lastHurtByMob = attacker;
			Entity direct = source.getDirectEntity() != null ? source.getDirectEntity() : attacker;
			knockback(0.4, direct.getX() - getX(), direct.getZ() - getZ());
		}
		hurtMarked = true;
		setHealth(getHealth() - dealt);
		if (isDeadOrDying())
			die(source);
		return true;
	}

	/** Pushed away from the direction (x, z), less by its knockback resistance; the loader's knockback event may cancel it. */
	public void knockback(double strength, double x, double z) {
		// The knockback event can only cancel here. A listener's changed strength or direction is
		// not read back, whereas the game with NeoForge pushes by the strength and ratio the event
		// ends with.
		if (NeoForge.EVENT_BUS.post(new LivingKnockBackEvent(this)).isCanceled())
			return;
		strength *= 1.0 - getAttributeValue(Attributes.KNOCKBACK_RESISTANCE);
		if (strength <= 0.0 || x * x + z * z < 1.0E-5)
			return;
		hasImpulse = true;
		Vec3 push = new Vec3(x, 0.0, z).normalize().scale(strength);
		Vec3 motion = getDeltaMovement();
		setDeltaMovement(motion.x / 2.0 - push.x, onGround() ? Math.min(0.4, motion.y / 2.0 + strength) : motion.y, motion.z / 2.0 - push.z);
	}

	@Override
	public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource source) {
		LivingFallEvent event = NeoForge.EVENT_BUS.post(new LivingFallEvent(this, fallDistance));
		if (event.isCanceled())
			return false;
		float damage = (float) ((event.getDistance() - getAttributeValue(Attributes.SAFE_FALL_DISTANCE)) * multiplier
				* getAttributeValue(Attributes.FALL_DAMAGE_MULTIPLIER));
		if (damage <= 0.0F)
			return false;
		hurt(source, (float) Math.ceil(damage));
		return true;
	}

	/** Drops what it wears and holds, through the loader's drops event, and starts the death animation. */
	public void die(DamageSource source) {
		if (dead || isRemoved())
			return;
		dead = true;
		if (!level().isClientSide()) {
			List<ItemEntity> drops = new ArrayList<>();
			captureDrops = drops;
			// Only the items dropEquipment spawns are dropped in this stub. The game also drops
			// loot-table items and experience when a living entity dies.
			dropEquipment();
			captureDrops = null;
			LivingDropsEvent event = NeoForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops));
			if (!event.isCanceled())
				event.getDrops().forEach(level()::addFreshEntity);
		}
	}

	@Nullable
	private List<ItemEntity> captureDrops;

	protected void dropEquipment() {
	}

	@Override
	@Nullable
	public ItemEntity spawnAtLocation(ItemStack stack) {
		if (captureDrops == null)
			return super.spawnAtLocation(stack);
		if (stack.isEmpty())
			return null;
		ItemEntity item = new ItemEntity(level(), getX(), getY(), getZ(), stack);
		item.setDefaultPickUpDelay();
		captureDrops.add(item);
		return item;
	}

	@Nullable
	public LivingEntity getLastHurtByMob() {
		return lastHurtByMob;
	}

	@Nullable
	protected SoundEvent getHurtSound(DamageSource source) {
		// No hurt sound in this stub; the game's living entities play a generic hurt sound by
		// default.
		return null;
	}

	@Nullable
	protected SoundEvent getDeathSound() {
		// No death sound in this stub; the game's living entities play a generic death sound by
		// default.
		return null;
	}

	protected int decreaseAirSupply(int air) {
		return air - 1;
	}

	public int getArrowCount() {
		return arrowCount;
	}

	public void setArrowCount(int count) {
		arrowCount = count;
	}

	// Effects.

	public boolean canBeAffected(MobEffectInstance instance) {
		// Every effect applies in this stub. The game refuses some effects to entities by type
		// tags, and with NeoForge an applicable-effect event can also decide.
		return true;
	}

	/** Adds the effect, or strengthens or lengthens the one already there; its start hook and modifiers apply. */
	public boolean addEffect(MobEffectInstance instance) {
		return addEffect(instance, null);
	}

	public boolean addEffect(MobEffectInstance instance, @Nullable Entity source) {
		if (!canBeAffected(instance))
			return false;
		MobEffect effect = instance.getEffect().value();
		MobEffectInstance old = activeEffects.get(effect);
		if (old == null) {
			old = new MobEffectInstance(instance.getEffect(), 0, -1, instance.isAmbient(), instance.isVisible(), instance.showIcon());
			activeEffects.put(effect, old);
			old.update(instance);
			effect.addAttributeModifiers(this, old.getAmplifier());
			effect.onEffectStarted(this, old.getAmplifier());
			return true;
		}
		int amplifier = old.getAmplifier();
		boolean changed = old.update(instance);
		if (changed && old.getAmplifier() != amplifier) {
			effect.removeAttributeModifiers(this);
			effect.addAttributeModifiers(this, old.getAmplifier());
		}
		return changed;
	}

	public boolean hasEffect(Holder<MobEffect> effect) {
		return activeEffects.containsKey(effect.value());
	}

	@Nullable
	public MobEffectInstance getEffect(Holder<MobEffect> effect) {
		return activeEffects.get(effect.value());
	}

	public Collection<MobEffectInstance> getActiveEffects() {
		return activeEffects.values();
	}

	public boolean removeEffect(Holder<MobEffect> effect) {
		MobEffectInstance instance = activeEffects.get(effect.value());
		if (instance == null || NeoForge.EVENT_BUS.post(new MobEffectEvent.Remove(this, instance)).isCanceled())
			return false;
		activeEffects.remove(effect.value());
		effect.value().removeAttributeModifiers(this);
		return true;
	}

	public boolean removeAllEffects() {
		boolean removed = false;
		for (MobEffectInstance instance : List.copyOf(activeEffects.values()))
			removed |= removeEffect(instance.getEffect());
		return removed;
	}

	private void tickEffects() {
		for (MobEffectInstance instance : List.copyOf(activeEffects.values())) {
			if (activeEffects.get(instance.getEffect().value()) != instance)
				continue;
			if (!instance.tick(this) && activeEffects.get(instance.getEffect().value()) == instance) {
				NeoForge.EVENT_BUS.post(new MobEffectEvent.Expired(this, instance));
				activeEffects.remove(instance.getEffect().value());
				instance.getEffect().value().removeAttributeModifiers(this);
			}
		}
	}

	// Equipment and item use.

	public ItemStack getItemBySlot(EquipmentSlot slot) {
		return equipment.getOrDefault(slot, ItemStack.EMPTY);
	}

	public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
		equipment.put(slot, stack);
	}

	public ItemStack getMainHandItem() {
		return getItemBySlot(EquipmentSlot.MAINHAND);
	}

	public ItemStack getOffhandItem() {
		return getItemBySlot(EquipmentSlot.OFFHAND);
	}

	public ItemStack getItemInHand(InteractionHand hand) {
		return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
	}

	public void setItemInHand(InteractionHand hand, ItemStack stack) {
		setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
	}

	public Iterable<ItemStack> getHandSlots() {
		return List.of(getMainHandItem(), getOffhandItem());
	}

	/** How far the arm swing has gone, 0 to 1; swings finish at once here. */
	public float getAttackAnim(float partialTick) {
		// Always 0 in this stub; the game derives it from the swing's progress and the partial
		// tick.
		return 0.0F;
	}

	/** Whether a straight line from these eyes to the other's eyes meets no block. */
	public boolean hasLineOfSight(Entity other) {
		if (other.level() != level())
			return false;
		Vec3 from = getEyePosition();
		Vec3 to = other.getEyePosition();
		return to.distanceTo(from) <= 128.0
				&& level().clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).getType() == HitResult.Type.MISS;
	}

	/** Eats the food: one item is used up, except by a player who builds instantly. */
	public ItemStack eat(Level level, ItemStack stack, FoodProperties food) {
		if (!(this instanceof net.minecraft.world.entity.player.Player player && player.getAbilities().instabuild))
			stack.shrink(1);
		return stack;
	}

	public HumanoidArm getMainArm() {
		// Fixed to the right arm in this stub; in the game each kind of living entity supplies its
		// own.
		return HumanoidArm.RIGHT;
	}

	public void swing(InteractionHand hand) {
		swing(hand, false);
	}

	/**
	 * Does nothing in this stub; the game starts the swing animation and tells nearby clients
	 * about it.
	 */
	public void swing(InteractionHand hand, boolean updateSelf) {
	}

	public boolean isUsingItem() {
		return !useItem.isEmpty();
	}

	public InteractionHand getUsedItemHand() {
		return isUsingItem() ? usedItemHand : InteractionHand.MAIN_HAND;
	}

	/** Starts using the item in the hand; each tick counts down, and at 0 the item's finishUsingItem runs. */
	public void startUsingItem(InteractionHand hand) {
		ItemStack stack = getItemInHand(hand);
		if (stack.isEmpty() || isUsingItem())
			return;
		int duration = stack.getUseDuration(this);
		if (NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Start(this, stack)).isCanceled() || duration <= 0)
			return;
		useItem = stack;
		useItemRemaining = duration;
		usedItemHand = hand;
	}

	public void stopUsingItem() {
		useItem = ItemStack.EMPTY;
		useItemRemaining = 0;
		usedItemHand = null;
	}

	public void releaseUsingItem() {
		if (isUsingItem())
			useItem.getItem().releaseUsing(useItem, level(), this, useItemRemaining);
		stopUsingItem();
	}

	private void updateUsingItem() {
		if (!isUsingItem())
			return;
		if (getItemInHand(usedItemHand) != useItem) {
			stopUsingItem();
			return;
		}
		useItem.getItem().onUseTick(level(), this, useItem, useItemRemaining);
		if (--useItemRemaining <= 0 && !level().isClientSide()) {
			InteractionHand hand = usedItemHand;
			ItemStack used = useItem.copy();
			ItemStack result = useItem.finishUsingItem(level(), this);
			NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(this, used));
			stopUsingItem();
			if (result != getItemInHand(hand))
				setItemInHand(hand, result);
		}
	}

	// Rotation.

	@Override
	public float getYHeadRot() {
		return yHeadRot;
	}

	@Override
	public void setYHeadRot(float yHeadRot) {
		this.yHeadRot = yHeadRot;
	}

	public void setYBodyRot(float yBodyRot) {
		this.yBodyRot = yBodyRot;
	}

	// Ticking and movement.

	public boolean isFallFlying() {
		// Always false in this stub; the game reads the entity's shared gliding flag.
		return false;
	}

	/** Sets the leg swing from how far the entity moved this tick (vertically too, when asked). */
	public void calculateEntityAnimation(boolean includeHeight) {
		double dx = getX() - xo;
		double dy = includeHeight ? getY() - yo : 0.0;
		double dz = getZ() - zo;
		walkAnimation.update(Math.sqrt(dx * dx + dy * dy + dz * dz));
	}

	public float getSpeed() {
		return speed;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	@Override
	public void tick() {
		yBodyRotO = yBodyRot;
		yHeadRotO = yHeadRot;
		super.tick();
		if (isRemoved())
			return;
		if (!level().isClientSide())
			tickEffects();
		tickAir();
		if (hurtTime > 0)
			hurtTime--;
		if (invulnerableTime > 0)
			invulnerableTime--;
		if (isDeadOrDying()) {
			if (++deathTime >= 20 && !level().isClientSide())
				remove(RemovalReason.KILLED);
			return;
		}
		updateUsingItem();
		aiStep();
		calculateEntityAnimation(false);
	}

	private void tickAir() {
		if (isUnderWater()) {
			setAirSupply(decreaseAirSupply(getAirSupply()));
			if (getAirSupply() <= -20) {
				setAirSupply(0);
				hurt(damageSources().drown(), 2.0F);
			}
		} else if (getAirSupply() < getMaxAirSupply()) {
			setAirSupply(Math.min(getMaxAirSupply(), getAirSupply() + 4));
		}
	}

	/** The void hurts those who fell 64 below the world, 4 a tick. */
	@Override
	protected void onBelowWorld() {
		hurt(damageSources().fellOutOfWorld(), 4.0F);
	}

	/** Moves by the steering input (xxa, yya, zza) and pushes into those it touches. */
	public void aiStep() {
		travel(new Vec3(xxa, yya, zza));
		pushEntities();
	}

	/** Accelerates by the input, moves with collisions, then applies gravity and drag (less on land than in water). */
	public void travel(Vec3 input) {
		boolean inWater = isInWater();
		// Friction is fixed here, so ice and other slippery blocks don't change it. Lava, climbing
		// and gliding also get no movement of their own, unlike the game.
		float friction = onGround() ? 0.546F : 0.91F;
		float accel = onGround() && !inWater ? getSpeed() : 0.02F;
		moveRelative(accel, input);
		move(MoverType.SELF, getDeltaMovement());
		Vec3 motion = getDeltaMovement();
		double gravity = isNoGravity() ? 0.0 : getAttributeValue(Attributes.GRAVITY);
		if (inWater)
			setDeltaMovement(motion.x * 0.8, motion.y * 0.8 - gravity / 16.0, motion.z * 0.8);
		else
			setDeltaMovement(motion.x * friction, (motion.y - gravity) * 0.98, motion.z * friction);
	}

	protected void pushEntities() {
		AABB box = getBoundingBox();
		for (Entity other : level().getEntities(this, box, e -> e.isPushable() && !e.isPassenger() && !e.isVehicle()))
			doPush(other);
	}

	protected void doPush(Entity other) {
		double dx = other.getX() - getX();
		double dz = other.getZ() - getZ();
		double distance = Math.max(Math.abs(dx), Math.abs(dz));
		if (distance < 0.01)
			return;
		double scale = Math.min(1.0, 1.0 / distance) * 0.05 / Math.sqrt(distance);
		other.push(dx * scale, 0.0, dz * scale);
	}

	@Override
	public boolean isPushable() {
		return isAlive() && !isSpectator();
	}

	@Override
	public boolean isPickable() {
		return !isRemoved();
	}
}
