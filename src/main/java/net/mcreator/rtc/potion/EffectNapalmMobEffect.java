/*
 * A harmful status effect that plays a sound when added and changes movement speed by a fraction
 * of base. On every tick while it lasts, it passes the entity to a procedure.
 */
package net.mcreator.rtc.potion;

import net.mcreator.rtc.procedures.EffectNapalmTickProcedure;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class EffectNapalmMobEffect extends MobEffect {
	public EffectNapalmMobEffect() {
		super(MobEffectCategory.HARMFUL, -65536);
		// The sound is looked up from the registry by id only once, when this effect is
		// constructed.
		this.withSoundOnAdded(BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("rtc:entity_ignition")));
		// ADD_MULTIPLIED_BASE adds 0.2 × base × (amplifier + 1): a player's 0.1 base gains 0.02 at
		// amplifier 0.
		this.addAttributeModifier(Attributes.MOVEMENT_SPEED, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_napalm_0"), 0.2, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
	}

	@Override
	public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
		return true;
	}

	@Override
	public boolean applyEffectTick(LivingEntity entity, int amplifier) {
		EffectNapalmTickProcedure.execute(entity);
		return super.applyEffectTick(entity, amplifier);
	}
}
