/*
 * Defines a beneficial status effect made only of eleven flat attribute modifiers. It matches the
 * non-moon Mk2 effect in this package except that it has no gravity modifier, a jump bonus of 0.06
 * instead of 0.09, and an added step height bonus. There are no tick or start hooks, so the base
 * MobEffect applies these modifiers while the effect is active and removes them when it ends.
 */
package net.mcreator.rtc.potion;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class EffectPowerArmorMk2MoonMobEffect extends MobEffect {
	public EffectPowerArmorMk2MoonMobEffect() {
		super(MobEffectCategory.BENEFICIAL, -16777216);
		// Each ADD_VALUE amount is multiplied by amplifier + 1 when applied, so +2 attack damage
		// becomes +4 at amplifier 1.
		this.addAttributeModifier(Attributes.ATTACK_DAMAGE, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_power_armor_mk_2_moon_0"), (double) 2f, AttributeModifier.Operation.ADD_VALUE);
		this.addAttributeModifier(Attributes.BLOCK_BREAK_SPEED, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_power_armor_mk_2_moon_1"), 0.45, AttributeModifier.Operation.ADD_VALUE);
		this.addAttributeModifier(Attributes.BLOCK_INTERACTION_RANGE, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_power_armor_mk_2_moon_2"), (double) 2f, AttributeModifier.Operation.ADD_VALUE);
		// Adding -1 to the default multiplier of 1.0 gives 0 at amplifier 0, so falls deal no
		// damage.
		this.addAttributeModifier(Attributes.FALL_DAMAGE_MULTIPLIER, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_power_armor_mk_2_moon_3"), (double) -1f, AttributeModifier.Operation.ADD_VALUE);
		this.addAttributeModifier(Attributes.JUMP_STRENGTH, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_power_armor_mk_2_moon_4"), 0.06, AttributeModifier.Operation.ADD_VALUE);
		this.addAttributeModifier(Attributes.MOVEMENT_SPEED, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_power_armor_mk_2_moon_5"), 0.035, AttributeModifier.Operation.ADD_VALUE);
		this.addAttributeModifier(Attributes.MOVEMENT_EFFICIENCY, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_power_armor_mk_2_moon_6"), -0.3, AttributeModifier.Operation.ADD_VALUE);
		this.addAttributeModifier(Attributes.SAFE_FALL_DISTANCE, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_power_armor_mk_2_moon_7"), (double) 8f, AttributeModifier.Operation.ADD_VALUE);
		this.addAttributeModifier(Attributes.SWEEPING_DAMAGE_RATIO, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_power_armor_mk_2_moon_8"), 0.45, AttributeModifier.Operation.ADD_VALUE);
		this.addAttributeModifier(Attributes.WATER_MOVEMENT_EFFICIENCY, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_power_armor_mk_2_moon_9"), -0.5, AttributeModifier.Operation.ADD_VALUE);
		// Raises the default player step height of 0.6 to 1.05 at amplifier 0, enough to walk up a
		// full block without jumping.
		this.addAttributeModifier(Attributes.STEP_HEIGHT, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_power_armor_mk_2_moon_10"), 0.45, AttributeModifier.Operation.ADD_VALUE);
	}
}
