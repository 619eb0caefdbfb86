package net.mcreator.rtc.entity;

import java.util.HashSet;
import java.util.Set;

import javax.annotation.Nullable;

import net.mcreator.rtc.init.RtcModEntities;
import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.procedures.RangeGunpowderCrackerWhileProjectileFlyingTickProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.boss.EnderDragonPart;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Arrow projectile that pierces up to 4 blocks and 12 living targets. Each counted hit deals the
 * base damage (50 by default), and the projectile is removed once it comes to rest in the ground.
 */
@OnlyIn(value = Dist.CLIENT, _interface = ItemSupplier.class)
public class ProjRailgunRailEntity extends AbstractArrow implements ItemSupplier {
	public static final ItemStack PROJECTILE_ITEM = new ItemStack((ItemLike) RtcModItems.ITEM_PROJ_RAIL.get());
	private int knockback = 0;
	private int mobsPierced = 0; // Counter for mobs pierced
	private int blocksPierced = 0; // Counter for blocks pierced
	/**
	 * Holds resolved targets, so several parts of one dragon count as a single pierce. Entries are
	 * only ever added.
	 */
	private final Set<Entity> piercedEntities = new HashSet<>(); // Track pierced entities

	public ProjRailgunRailEntity(EntityType<? extends ProjRailgunRailEntity> type, Level world) {
		super(type, world);
		// Set after super so it replaces the base damage the superclass starts with.
		this.setBaseDamage(50); // Very high base damage
	}

	public ProjRailgunRailEntity(EntityType<? extends ProjRailgunRailEntity> type, double x, double y, double z, Level world, @Nullable ItemStack firedFromWeapon) {
		super(type, x, y, z, world, PROJECTILE_ITEM, firedFromWeapon);
		// Knockback comes from the firing weapon's enchantment. With no weapon it stays 0.
		if (firedFromWeapon != null)
			this.setKnockback(EnchantmentHelper.getItemEnchantmentLevel(world.registryAccess()
					.lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(Enchantments.KNOCKBACK), firedFromWeapon));
		this.setBaseDamage(50);
	}

	public ProjRailgunRailEntity(EntityType<? extends ProjRailgunRailEntity> type, LivingEntity entity, Level world, @Nullable ItemStack firedFromWeapon) {
		super(type, entity, world, PROJECTILE_ITEM, firedFromWeapon);
		if (firedFromWeapon != null)
			this.setKnockback(EnchantmentHelper.getItemEnchantmentLevel(world.registryAccess()
					.lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(Enchantments.KNOCKBACK), firedFromWeapon));
		this.setBaseDamage(50);
	}

	@OnlyIn(Dist.CLIENT)
	@Override
	public ItemStack getItem() {
		return PROJECTILE_ITEM;
	}

	@Override
	protected ItemStack getDefaultPickupItem() {
		return new ItemStack((ItemLike) RtcModItems.ITEM_PROJ_RAIL.get());
	}

	@Override
	protected void onHitBlock(BlockHitResult result) {
		if (!this.level().isClientSide()) {
			BlockPos pos = result.getBlockPos();
			BlockState state = this.level().getBlockState(pos);
			float resistance = state.getBlock().getExplosionResistance();

			// Stop if the block has very high explosion resistance (>=1200)
			if (resistance >= 1200.0f) {
				this.discard();
				return;
			}

			// Pierce the block and break weak blocks (explosion resistance < 5) around it
			if (blocksPierced < 4) { // Allow piercing up to 4 blocks
				destroyNearbyWeakBlocks(pos);
				// Play custom explosion sound
				if (this.level() instanceof Level _level && !_level.isClientSide()) {
					_level.playSound(null, pos, (SoundEvent) BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("rtc:explosion_small")), SoundSource.NEUTRAL, 1, 1);
				}
				this.level().destroyBlock(pos, false); // Destroy the block without dropping items

				// Resets speed to 2 blocks per tick while keeping the direction, since hitting the
				// block would otherwise stop it.
				this.setDeltaMovement(this.getDeltaMovement().normalize().scale(2.0));
				// Both must be cleared: tick() discards the projectile as soon as inGroundTime is
				// above 0.
				this.inGround = false; // Reset so it doesn't embed in the ground
				this.inGroundTime = 0; // Continue moving
				blocksPierced++;

				// Spawn spark aura at the projectile position, repeated multiple times
				for (int i = 0; i < 6; i++) {
					RangeGunpowderCrackerWhileProjectileFlyingTickProcedure.execute(this.level(), this.getX(), this.getY(), this.getZ());
				}
			} else {
				// Stop the railgun after piercing 4 blocks
				this.discard();
			}
		}
	}

	/**
	 * Destroys blocks with explosion resistance < 5 in a 3x3x3 area around the
	 * center position. Does not drop items.
	 * 
	 * @param center The center position (block hit by projectile)
	 */
	private void destroyNearbyWeakBlocks(BlockPos center) {
		// Covers the 26 neighbours of the hit block. The centre is skipped because onHitBlock
		// destroys it itself afterwards.
		for (int dx = -1; dx <= 1; dx++) {
			for (int dy = -1; dy <= 1; dy++) {
				for (int dz = -1; dz <= 1; dz++) {
					if (dx == 0 && dy == 0 && dz == 0)
						continue; // Skip center
					BlockPos offsetPos = center.offset(dx, dy, dz);
					BlockState state = this.level().getBlockState(offsetPos);
					float resistance = state.getBlock().getExplosionResistance();
					// Air is skipped so that empty positions are not destroyed.
					if (resistance < 5.0f && !state.isAir()) {
						this.level().destroyBlock(offsetPos, false); // Destroy the block without dropping items
					}
				}
			}
		}
	}

	@Override
	protected void onHitEntity(EntityHitResult result) {
		Entity entity = result.getEntity();
		LivingEntity target = resolveLivingTarget(entity);

		// Only pierce mobs that haven't been pierced before
		if (!this.level().isClientSide() && target != null && !piercedEntities.contains(target)) {
			// Play custom explosion sound on mob hit
			if (this.level() instanceof Level _level && !_level.isClientSide()) {
				_level.playSound(null, BlockPos.containing(this.getX(), this.getY(), this.getZ()),
						(SoundEvent) BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("rtc:explosion_small")), SoundSource.NEUTRAL, 1, 1);
			}

			// Deal extremely high damage
			entity.hurt(damageSources().arrow(this, this.getOwner()), (float) this.getBaseDamage());

			// Remember this mob so it is not pierced again by this projectile.
			piercedEntities.add(target);
			mobsPierced++;

			// Continue movement after pierce
			this.setDeltaMovement(this.getDeltaMovement().normalize().scale(2.0));
			this.inGround = false;
			this.inGroundTime = 0;

			// Spawn spark aura for each mob hit
			for (int i = 0; i < 6; i++) {
				RangeGunpowderCrackerWhileProjectileFlyingTickProcedure.execute(this.level(), this.getX(), this.getY(), this.getZ());
			}

			// Stop after piercing 12 successful mob hits. Do not count already-pierced mobs
			// or ignored segmented boss targets.
			if (mobsPierced >= 12) {
				this.discard();
			}
		}
	}

	/**
	 * Maps Ender Dragon parts to the dragon itself; a direct hit on the dragon
	 * entity is ignored. Other living entities are returned as they are.
	 */
	private static LivingEntity resolveLivingTarget(Entity entity) {
		// A part resolves to its parent, so every part of one dragon shares a single entry in the
		// pierced set.
		if (entity instanceof EnderDragonPart part) {
			return part.parentMob;
		}
		if (entity instanceof EnderDragon) {
			return null;
		}
		return entity instanceof LivingEntity livingEntity ? livingEntity : null;
	}

	@Override
	public void tick() {
		super.tick();
		// Client-side particle aura
		if (this.level().isClientSide()) {
			for (int i = 0; i < 5; i++) {
				double px = this.getX() + (this.random.nextDouble() - 0.5) * 0.2;
				double py = this.getY() + (this.random.nextDouble() - 0.5) * 0.2;
				double pz = this.getZ() + (this.random.nextDouble() - 0.5) * 0.2;
				this.level().addParticle(ParticleTypes.ELECTRIC_SPARK, px, py, pz, 0, 0, 0);
			}
		}
		// Runs after super.tick(), so a projectile that has come to rest lasts at most one tick.
		if (this.inGroundTime > 0)
			this.discard();
	}

	public void setKnockback(int knockback) {
		this.knockback = knockback;
	}

	/**
	 * The damage argument replaces the 50 set in the constructor. Power only changes the sound
	 * pitch.
	 */
	public static ProjRailgunRailEntity shoot(Level world, LivingEntity entity, RandomSource random, float power, double damage) {
		ProjRailgunRailEntity entityarrow = new ProjRailgunRailEntity((EntityType<? extends ProjRailgunRailEntity>) RtcModEntities.PROJ_RAILGUN_RAIL.get(), entity, world, null);
		// Velocity is set directly at speed 2 along the view vector, with no random spread.
		entityarrow.setDeltaMovement(entity.getViewVector(1).normalize().scale(2.0));
		entityarrow.setSilent(true);
		entityarrow.setCritArrow(false);
		entityarrow.setBaseDamage(damage);
		world.addFreshEntity(entityarrow);
		world.playSound(null, entity.getX(), entity.getY(), entity.getZ(), (SoundEvent) BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("entity.arrow.shoot")), SoundSource.PLAYERS, 1,
				1f / (random.nextFloat() * 0.5f + 1) + (power / 2));
		return entityarrow;
	}

	@Override
	public boolean shouldRender(double cameraX, double cameraY, double cameraZ) {
		// Always rendered, whatever the camera distance.
		return true;
	}
}
