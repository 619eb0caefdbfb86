// Stand-in for the game's class net.minecraft.world.entity.AreaEffectCloud: a cloud that gives its effects to living
// entities inside its radius every few ticks, after its wait time and until its duration ends.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;

public class AreaEffectCloud extends Entity {
	private final List<MobEffectInstance> effects = new ArrayList<>();
	private float radius = 3.0F;
	private float radiusPerTick;
	private int duration = 600;
	private int waitTime = 20;
	@Nullable
	private LivingEntity owner;

	public AreaEffectCloud(EntityType<? extends AreaEffectCloud> type, Level level) {
		super(type, level);
		setNoGravity(true);
	}

	public AreaEffectCloud(Level level, double x, double y, double z) {
		this(EntityType.AREA_EFFECT_CLOUD, level);
		setPos(x, y, z);
	}

	public void addEffect(MobEffectInstance effect) {
		effects.add(effect);
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}

	public void setRadiusPerTick(float radiusPerTick) {
		this.radiusPerTick = radiusPerTick;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setWaitTime(int waitTime) {
		this.waitTime = waitTime;
	}

	public void setParticle(ParticleOptions particle) {
	}

	public void setOwner(@Nullable LivingEntity owner) {
		this.owner = owner;
	}

	@Override
	public void tick() {
		super.tick();
		if (level().isClientSide())
			return;
		if (tickCount >= waitTime + duration) {
			discard();
			return;
		}
		if (tickCount < waitTime)
			return;
		radius += radiusPerTick;
		if (radius < 0.5F) {
			discard();
			return;
		}
		if (tickCount % 5 != 0)
			return;
		// Entities inside get the effects again every fifth tick here, while the game keeps each
		// one out for the cloud's reapplication delay (20 ticks by default) and skips entities
		// that potions do not affect.
		for (LivingEntity living : level().getEntitiesOfClass(LivingEntity.class, getBoundingBox().inflate(radius, 0.5, radius))) {
			double dx = living.getX() - getX();
			double dz = living.getZ() - getZ();
			if (dx * dx + dz * dz <= radius * radius)
				for (MobEffectInstance effect : effects)
					living.addEffect(new MobEffectInstance(effect.getEffect(), Math.max(1, effect.getDuration() / 4), effect.getAmplifier(), effect.isAmbient(), effect.isVisible()), owner);
		}
	}
}
