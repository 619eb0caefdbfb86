/*
 * A water-drop projectile built on the vanilla arrow, which deals no damage. Each tick it shows
 * splash particles on the client. On the server each tick, it also turns fire blocks in the 3×3×3
 * cube around it to air and puts out burning entities in a box around it. It disappears once its
 * block holds any fluid or it lands in the ground. Hitting a living entity gives it the wet
 * effect, whose length for players depends on the biome temperature; hitting a block removes the
 * drop.
 */
package net.mcreator.rtc.entity;

import java.util.List;

import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.init.RtcModMobEffects;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

public class ProjWaterDropEntity extends AbstractArrow implements ItemSupplier {

	public static final ItemStack PROJECTILE_ITEM = new ItemStack(RtcModItems.ITEM_WATER_DROP.get());

	public ProjWaterDropEntity(EntityType<? extends ProjWaterDropEntity> type, Level world) {
		super(type, world);
		// No damage is dealt; the drop only applies effects.
		this.setBaseDamage(0);
		this.setSilent(true);
	}

	@Override
	public ItemStack getItem() {
		return PROJECTILE_ITEM;
	}

	@Override
	protected ItemStack getDefaultPickupItem() {
		// A fresh stack is returned each time, rather than the shared PROJECTILE_ITEM.
		return new ItemStack(RtcModItems.ITEM_WATER_DROP.get());
	}

	@Override
	public void tick() {
		super.tick();
		if (this.level().isClientSide())
			this.level().addParticle(ParticleTypes.SPLASH, this.getX(), this.getY(), this.getZ(), 0, 0, 0);

		// puts out nearby fire blocks and burning entities
		if (!this.level().isClientSide()) {
			BlockPos center = this.blockPosition();
			for (int dx = -1; dx <= 1; dx++) {
				for (int dy = -1; dy <= 1; dy++) {
					for (int dz = -1; dz <= 1; dz++) {
						BlockPos targetPos = center.offset(dx, dy, dz);
						BlockState state = this.level().getBlockState(targetPos);
						if (state.is(Blocks.FIRE))
							this.level().setBlock(targetPos, Blocks.AIR.defaultBlockState(), 3);
					}
				}
			}
			// The box spans from -1.5 to +1.5 around the exact position, so it is centred on the
			// drop.
			AABB aabb = new AABB(this.getX() - 1.5, this.getY() - 1.5, this.getZ() - 1.5, this.getX() + 1.5, this.getY() + 1.5, this.getZ() + 1.5);
			// A null exclusion skips no entity; the predicate keeps only those currently burning.
			List<Entity> entities = this.level().getEntities((Entity) null, aabb, e -> e.isOnFire());
			for (Entity entity : entities) {
				entity.clearFire();
			}
		}

		BlockPos pos = this.blockPosition();
		FluidState fluid = this.level().getFluidState(pos);
		// The drop is discarded when its block holds any fluid or once it is stuck in the ground.
		if (!fluid.isEmpty() || this.inGround)
			this.discard();
	}

	@Override
	public void onHitEntity(EntityHitResult result) {
		if (result.getEntity() instanceof LivingEntity livingHit) {
			// Default: 310 ticks
			double wetLength = 310;
			// The temperature is read from the biome at the drop's position, not the target's.
			float temp = livingHit.level().getBiome(BlockPos.containing(this.getX(), this.getY(), this.getZ())).value().getBaseTemperature();

			// Only players get a duration based on the biome temperature
			if (livingHit instanceof Player)
				wetLength = Math.max(Math.round(-76.68008 * temp * temp * temp + 272.97027 * temp * temp - 439.22024 * temp + 610.00000), 0);

			if (!livingHit.level().isClientSide())
				livingHit.addEffect(new MobEffectInstance(RtcModMobEffects.EFFECT_WET, (int) wetLength, 0, false, false));

			this.discard();
			return;
		}
	}

	@Override
	public void onHitBlock(BlockHitResult result) {
		super.onHitBlock(result);
		this.discard();
	}
}
