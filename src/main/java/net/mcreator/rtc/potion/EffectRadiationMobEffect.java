/*
 * Defines a harmful effect that only lowers three attributes through additive modifiers, each
 * scaled by amplifier plus one.
 */
package net.mcreator.rtc.potion;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class EffectRadiationMobEffect extends MobEffect {
	public EffectRadiationMobEffect() {
		super(MobEffectCategory.HARMFUL, -256);
		// Max health falls by one point, half a heart, per level, so level III removes 3.
		this.addAttributeModifier(Attributes.MAX_HEALTH, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_radiation_0"), -1,
				AttributeModifier.Operation.ADD_VALUE);
		this.addAttributeModifier(Attributes.BLOCK_BREAK_SPEED, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_radiation_1"), -0.002,
				AttributeModifier.Operation.ADD_VALUE);
		this.addAttributeModifier(Attributes.MOVEMENT_SPEED, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_radiation_2"), -0.0025,
				AttributeModifier.Operation.ADD_VALUE);
	}
}
