// Stand-in for the game's class net.minecraft.world.effect.MobEffect: a status effect; its ticks, start hook and the
// attribute modifiers it puts on an affected entity.
package net.minecraft.world.effect;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class MobEffect {
	private final List<Modifier> modifiers = new ArrayList<>();

	protected MobEffect(MobEffectCategory category, int color) {
	}

	/** Runs each tick the effect is active for which shouldApplyEffectTickThisTick is true; false removes the effect. */
	public boolean applyEffectTick(LivingEntity entity, int amplifier) {
		return true;
	}

	public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
		return false;
	}

	public void onEffectStarted(LivingEntity entity, int amplifier) {
	}

	public ParticleOptions createParticleOptions(MobEffectInstance instance) {
		return null;
	}

	/** The sound played when the effect is added; sound is not played here. */
	public MobEffect withSoundOnAdded(SoundEvent sound) {
		return this;
	}

	public MobEffect addAttributeModifier(Holder<Attribute> attribute, ResourceLocation id, double amount, AttributeModifier.Operation operation) {
		modifiers.add(new Modifier(attribute, id, amount, operation));
		return this;
	}

	/** Puts this effect's modifiers on the entity, each scaled by the level (amplifier + 1). */
	public void addAttributeModifiers(LivingEntity entity, int amplifier) {
		for (Modifier m : modifiers) {
			AttributeInstance instance = entity.getAttribute(m.attribute);
			if (instance != null)
				instance.addOrUpdateTransientModifier(new AttributeModifier(m.id, m.amount * (amplifier + 1), m.operation));
		}
	}

	public void removeAttributeModifiers(LivingEntity entity) {
		for (Modifier m : modifiers) {
			AttributeInstance instance = entity.getAttribute(m.attribute);
			if (instance != null)
				instance.removeModifier(m.id);
		}
	}

	private record Modifier(Holder<Attribute> attribute, ResourceLocation id, double amount, AttributeModifier.Operation operation) {
	}
}
