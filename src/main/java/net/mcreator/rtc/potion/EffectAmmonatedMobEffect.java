/*
 * Defines a neutral status effect that applies ten small attribute shifts while it is active and
 * calls a procedure with the entity's level and position on every tick. Most shifts are penalties
 * to speed, reach, mining and luck; the others raise fall damage and swimming speed. The base
 * MobEffect applies the modifiers, and the tick hook is forced to fire every tick.
 */
package net.mcreator.rtc.potion;

import net.mcreator.rtc.procedures.EffectAmmonatedOnEffectActiveTick2Procedure;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.neoforge.common.NeoForgeMod;

public class EffectAmmonatedMobEffect extends MobEffect {
	public EffectAmmonatedMobEffect() {
		super(MobEffectCategory.NEUTRAL, -1);
		// Each ADD_VALUE amount is multiplied by amplifier + 1 when applied, so -0.05 attack speed
		// becomes -0.10 at amplifier 1. Each id suffix is distinct, which keeps the ten modifiers
		// apart.
		this.addAttributeModifier(Attributes.ATTACK_SPEED, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_ammonated_0"), -0.05, AttributeModifier.Operation.ADD_VALUE);
		this.addAttributeModifier(Attributes.BLOCK_BREAK_SPEED, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_ammonated_1"), -0.05, AttributeModifier.Operation.ADD_VALUE);
		this.addAttributeModifier(Attributes.BLOCK_INTERACTION_RANGE, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_ammonated_2"), -0.1, AttributeModifier.Operation.ADD_VALUE);
		this.addAttributeModifier(Attributes.FALL_DAMAGE_MULTIPLIER, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_ammonated_3"), 0.05, AttributeModifier.Operation.ADD_VALUE);
		this.addAttributeModifier(Attributes.JUMP_STRENGTH, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_ammonated_4"), -0.02, AttributeModifier.Operation.ADD_VALUE);
		this.addAttributeModifier(Attributes.MINING_EFFICIENCY, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_ammonated_5"), -0.05, AttributeModifier.Operation.ADD_VALUE);
		// Against the player's base movement speed of 0.1, -0.01 is a 10% slowdown at amplifier 0.
		this.addAttributeModifier(Attributes.MOVEMENT_SPEED, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_ammonated_6"), -0.01, AttributeModifier.Operation.ADD_VALUE);
		this.addAttributeModifier(Attributes.MOVEMENT_EFFICIENCY, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_ammonated_7"), -0.01, AttributeModifier.Operation.ADD_VALUE);
		this.addAttributeModifier(Attributes.LUCK, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_ammonated_8"), (double) -1f, AttributeModifier.Operation.ADD_VALUE);
		this.addAttributeModifier(NeoForgeMod.SWIM_SPEED, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_ammonated_9"), 0.1, AttributeModifier.Operation.ADD_VALUE);
	}

	@Override
	public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
		return true;
	}

	@Override
	public boolean applyEffectTick(LivingEntity entity, int amplifier) {
		EffectAmmonatedOnEffectActiveTick2Procedure.execute(entity.level(), entity.getX(), entity.getY(), entity.getZ(), entity);
		return super.applyEffectTick(entity, amplifier);
	}
}
