/*
 * Defines a neutral effect that combines mild additive penalties with a procedure run on every
 * tick. The constructor registers ten modifiers, each scaled by amplifier plus one.
 * shouldApplyEffectTickThisTick returns true, so the game calls applyEffectTick on every tick the
 * effect lasts, and that method hands the entity's level, its position and the entity itself to
 * the procedure.
 */
package net.mcreator.rtc.potion;

import net.mcreator.rtc.procedures.EffectWetOnEffectActiveTick2Procedure;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.neoforge.common.NeoForgeMod;

public class EffectWetMobEffect extends MobEffect {
	public EffectWetMobEffect() {
		// NEUTRAL marks the effect as neither a benefit nor harm, and the second argument is its
		// colour.
		super(MobEffectCategory.NEUTRAL, -1);
		this.addAttributeModifier(Attributes.ATTACK_SPEED, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_wet_0"), -0.05,
				AttributeModifier.Operation.ADD_VALUE);
		this.addAttributeModifier(Attributes.BLOCK_BREAK_SPEED, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_wet_1"), -0.05,
				AttributeModifier.Operation.ADD_VALUE);
		this.addAttributeModifier(Attributes.BLOCK_INTERACTION_RANGE, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_wet_2"), -0.1,
				AttributeModifier.Operation.ADD_VALUE);
		this.addAttributeModifier(Attributes.FALL_DAMAGE_MULTIPLIER, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_wet_3"), 0.05,
				AttributeModifier.Operation.ADD_VALUE);
		this.addAttributeModifier(Attributes.JUMP_STRENGTH, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_wet_4"), -0.02,
				AttributeModifier.Operation.ADD_VALUE);
		this.addAttributeModifier(Attributes.MINING_EFFICIENCY, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_wet_5"), -0.05,
				AttributeModifier.Operation.ADD_VALUE);
		this.addAttributeModifier(Attributes.MOVEMENT_SPEED, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_wet_6"), -0.01,
				AttributeModifier.Operation.ADD_VALUE);
		this.addAttributeModifier(Attributes.MOVEMENT_EFFICIENCY, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_wet_7"), -0.01,
				AttributeModifier.Operation.ADD_VALUE);
		this.addAttributeModifier(Attributes.LUCK, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_wet_8"), -1,
				AttributeModifier.Operation.ADD_VALUE);
		// Swim speed comes from NeoForge rather than vanilla; its base of 1 becomes 1.1 at level
		// I, and it is the only modifier here that helps the entity.
		this.addAttributeModifier(NeoForgeMod.SWIM_SPEED, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_wet_9"), 0.1,
				AttributeModifier.Operation.ADD_VALUE);
	}

	@Override
	public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
		return true;
	}

	@Override
	public boolean applyEffectTick(LivingEntity entity, int amplifier) {
		EffectWetOnEffectActiveTick2Procedure.execute(entity.level(), entity.getX(), entity.getY(), entity.getZ(), entity);
		// The base result is passed on because it decides whether the effect is kept, so the
		// procedure's own work has no say in that.
		return super.applyEffectTick(entity, amplifier);
	}
}
