/*
 * Defines a beneficial status effect that only adds seventeen flat attribute modifiers. It matches
 * the non-moon barostatic effect in this package except that it has no gravity modifier, a smaller
 * jump bonus (0.035 instead of 0.04) and an extra step height bonus. There are no tick or start
 * hooks, so its behaviour is entirely what the base MobEffect applies while it is active and
 * removes when it ends.
 */
package net.mcreator.rtc.potion;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class EffectBarostaticPowerArmorMoonMobEffect extends MobEffect {
	public EffectBarostaticPowerArmorMoonMobEffect() {
		super(MobEffectCategory.BENEFICIAL, -16777216);
		// Each ADD_VALUE amount is multiplied by amplifier + 1 when applied; for example, the +1.5
		// block interaction range two lines down becomes +3.0 at amplifier 1.
		this.addAttributeModifier(Attributes.ATTACK_DAMAGE, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_barostatic_power_armor_moon_0"), (double) 1.25f, AttributeModifier.Operation.ADD_VALUE);
		this.addAttributeModifier(Attributes.BLOCK_BREAK_SPEED, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_barostatic_power_armor_moon_1"), 0.35, AttributeModifier.Operation.ADD_VALUE);
		this.addAttributeModifier(Attributes.BLOCK_INTERACTION_RANGE, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_barostatic_power_armor_moon_2"), (double) 1.5f, AttributeModifier.Operation.ADD_VALUE);
		this.addAttributeModifier(Attributes.ARMOR, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_barostatic_power_armor_moon_3"), (double) 6f, AttributeModifier.Operation.ADD_VALUE);
		this.addAttributeModifier(Attributes.ARMOR_TOUGHNESS, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_barostatic_power_armor_moon_4"), (double) 4f, AttributeModifier.Operation.ADD_VALUE);
		this.addAttributeModifier(Attributes.KNOCKBACK_RESISTANCE, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_barostatic_power_armor_moon_5"), 0.55, AttributeModifier.Operation.ADD_VALUE);
		this.addAttributeModifier(Attributes.EXPLOSION_KNOCKBACK_RESISTANCE, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_barostatic_power_armor_moon_6"), 0.35, AttributeModifier.Operation.ADD_VALUE);
		// Adding -1 to the default multiplier of 1.0 gives 0 at amplifier 0, so fall damage is
		// cancelled whatever the safe fall distance set below.
		this.addAttributeModifier(Attributes.FALL_DAMAGE_MULTIPLIER, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_barostatic_power_armor_moon_7"), (double) -1f, AttributeModifier.Operation.ADD_VALUE);
		// Unlike the non-moon effect, no gravity modifier accompanies this jump bonus, so it acts
		// against normal gravity alone.
		this.addAttributeModifier(Attributes.JUMP_STRENGTH, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_barostatic_power_armor_moon_8"), 0.035, AttributeModifier.Operation.ADD_VALUE);
		this.addAttributeModifier(Attributes.MOVEMENT_SPEED, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_barostatic_power_armor_moon_9"), 0.015, AttributeModifier.Operation.ADD_VALUE);
		this.addAttributeModifier(Attributes.MOVEMENT_EFFICIENCY, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_barostatic_power_armor_moon_10"), -0.15, AttributeModifier.Operation.ADD_VALUE);
		this.addAttributeModifier(Attributes.SAFE_FALL_DISTANCE, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_barostatic_power_armor_moon_11"), (double) 10f, AttributeModifier.Operation.ADD_VALUE);
		// Raises the default player step height of 0.6 to 1.05 at amplifier 0, enough to walk up a
		// full block without jumping.
		this.addAttributeModifier(Attributes.STEP_HEIGHT, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_barostatic_power_armor_moon_12"), 0.45, AttributeModifier.Operation.ADD_VALUE);
		this.addAttributeModifier(Attributes.WATER_MOVEMENT_EFFICIENCY, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_barostatic_power_armor_moon_13"), 0.65, AttributeModifier.Operation.ADD_VALUE);
		this.addAttributeModifier(Attributes.SUBMERGED_MINING_SPEED, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_barostatic_power_armor_moon_14"), (double) 1.25f, AttributeModifier.Operation.ADD_VALUE);
		this.addAttributeModifier(Attributes.OXYGEN_BONUS, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_barostatic_power_armor_moon_15"), (double) 2.5f, AttributeModifier.Operation.ADD_VALUE);
		// Ids carry this effect's own prefix, so they differ from the non-moon effect's ids and
		// both sets can apply at once.
		this.addAttributeModifier(Attributes.SWEEPING_DAMAGE_RATIO, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_barostatic_power_armor_moon_16"), 0.25, AttributeModifier.Operation.ADD_VALUE);
	}
}
