/*
 * Defines a beneficial mob effect built the same way as the plain power armor effect, from
 * additive attribute modifiers added in the constructor with no tick or start hook. It drops the
 * gravity modifier and adds one for step height, so its ids are numbered on their own: jump
 * strength is _4 here but _5 in the plain effect. Because the ids differ from that effect's ids,
 * both sets can apply at once if an entity has both effects.
 */
package net.mcreator.rtc.potion;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class EffectPowerArmorMoonMobEffect extends MobEffect {
	public EffectPowerArmorMoonMobEffect() {
		super(MobEffectCategory.BENEFICIAL, -16777216);
		this.addAttributeModifier(Attributes.ATTACK_DAMAGE, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_power_armor_moon_0"), 1,
				AttributeModifier.Operation.ADD_VALUE);
		this.addAttributeModifier(Attributes.BLOCK_BREAK_SPEED, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_power_armor_moon_1"), 0.3,
				AttributeModifier.Operation.ADD_VALUE);
		this.addAttributeModifier(Attributes.BLOCK_INTERACTION_RANGE, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_power_armor_moon_2"), 1,
				AttributeModifier.Operation.ADD_VALUE);
		this.addAttributeModifier(Attributes.FALL_DAMAGE_MULTIPLIER, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_power_armor_moon_3"), -0.7,
				AttributeModifier.Operation.ADD_VALUE);
		// Jump strength goes from the vanilla 0.42 to 0.54 at level I, and unlike the plain effect
		// no added gravity offsets it.
		this.addAttributeModifier(Attributes.JUMP_STRENGTH, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_power_armor_moon_4"), 0.12,
				AttributeModifier.Operation.ADD_VALUE);
		this.addAttributeModifier(Attributes.MOVEMENT_SPEED, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_power_armor_moon_5"), 0.02,
				AttributeModifier.Operation.ADD_VALUE);
		this.addAttributeModifier(Attributes.MOVEMENT_EFFICIENCY, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_power_armor_moon_6"), -0.2,
				AttributeModifier.Operation.ADD_VALUE);
		// Safe fall distance goes from 3 to 8 blocks at level I, and the reduced fall damage
		// multiplier then applies to any fall beyond that.
		this.addAttributeModifier(Attributes.SAFE_FALL_DISTANCE, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_power_armor_moon_7"), 5,
				AttributeModifier.Operation.ADD_VALUE);
		this.addAttributeModifier(Attributes.SWEEPING_DAMAGE_RATIO, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_power_armor_moon_8"), 0.25,
				AttributeModifier.Operation.ADD_VALUE);
		this.addAttributeModifier(Attributes.WATER_MOVEMENT_EFFICIENCY, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_power_armor_moon_9"), -0.3,
				AttributeModifier.Operation.ADD_VALUE);
		// Step height goes from the vanilla 0.6 to 1.05 at level I, enough to step up a full block
		// without jumping.
		this.addAttributeModifier(Attributes.STEP_HEIGHT, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_power_armor_moon_10"), 0.45,
				AttributeModifier.Operation.ADD_VALUE);
	}
}
