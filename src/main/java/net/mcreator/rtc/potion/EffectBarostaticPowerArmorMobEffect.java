/*
 * Defines a beneficial status effect that only adds seventeen flat attribute modifiers. They give
 * larger combat, reach, armor and underwater bonuses, remove fall damage at the base level, and
 * add a little speed, jump and gravity, offset by lower movement efficiency. There are no tick or
 * start hooks, so all of its behaviour lies in the modifiers that the base MobEffect applies while
 * it is active and removes when it ends.
 */
package net.mcreator.rtc.potion;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class EffectBarostaticPowerArmorMobEffect extends MobEffect {
	public EffectBarostaticPowerArmorMobEffect() {
		super(MobEffectCategory.BENEFICIAL, -16777216);
		// All amounts use ADD_VALUE and are multiplied by amplifier + 1 when applied, so the +1.25
		// attack damage becomes +2.5 at amplifier 1.
		this.addAttributeModifier(Attributes.ATTACK_DAMAGE, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_barostatic_power_armor_0"), (double) 1.25f, AttributeModifier.Operation.ADD_VALUE);
		this.addAttributeModifier(Attributes.BLOCK_BREAK_SPEED, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_barostatic_power_armor_1"), 0.35, AttributeModifier.Operation.ADD_VALUE);
		this.addAttributeModifier(Attributes.BLOCK_INTERACTION_RANGE, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_barostatic_power_armor_2"), (double) 1.5f, AttributeModifier.Operation.ADD_VALUE);
		// Armor +6 and toughness +4 are added to the entity's attribute totals on top of any other
		// sources.
		this.addAttributeModifier(Attributes.ARMOR, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_barostatic_power_armor_3"), (double) 6f, AttributeModifier.Operation.ADD_VALUE);
		this.addAttributeModifier(Attributes.ARMOR_TOUGHNESS, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_barostatic_power_armor_4"), (double) 4f, AttributeModifier.Operation.ADD_VALUE);
		this.addAttributeModifier(Attributes.KNOCKBACK_RESISTANCE, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_barostatic_power_armor_5"), 0.55, AttributeModifier.Operation.ADD_VALUE);
		this.addAttributeModifier(Attributes.EXPLOSION_KNOCKBACK_RESISTANCE, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_barostatic_power_armor_6"), 0.35, AttributeModifier.Operation.ADD_VALUE);
		// Adding -1 to the default multiplier of 1.0 gives 0 at amplifier 0, so fall damage is
		// cancelled whatever the safe fall distance set below.
		this.addAttributeModifier(Attributes.FALL_DAMAGE_MULTIPLIER, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_barostatic_power_armor_7"), (double) -1f, AttributeModifier.Operation.ADD_VALUE);
		// Positive gravity pulls the entity down faster, which works against the jump strength
		// bonus that follows.
		this.addAttributeModifier(Attributes.GRAVITY, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_barostatic_power_armor_8"), 0.01, AttributeModifier.Operation.ADD_VALUE);
		this.addAttributeModifier(Attributes.JUMP_STRENGTH, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_barostatic_power_armor_9"), 0.04, AttributeModifier.Operation.ADD_VALUE);
		this.addAttributeModifier(Attributes.MOVEMENT_SPEED, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_barostatic_power_armor_10"), 0.015, AttributeModifier.Operation.ADD_VALUE);
		this.addAttributeModifier(Attributes.MOVEMENT_EFFICIENCY, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_barostatic_power_armor_11"), -0.15, AttributeModifier.Operation.ADD_VALUE);
		this.addAttributeModifier(Attributes.SAFE_FALL_DISTANCE, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_barostatic_power_armor_12"), (double) 10f, AttributeModifier.Operation.ADD_VALUE);
		this.addAttributeModifier(Attributes.WATER_MOVEMENT_EFFICIENCY, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_barostatic_power_armor_13"), 0.65, AttributeModifier.Operation.ADD_VALUE);
		this.addAttributeModifier(Attributes.SUBMERGED_MINING_SPEED, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_barostatic_power_armor_14"), (double) 1.25f, AttributeModifier.Operation.ADD_VALUE);
		this.addAttributeModifier(Attributes.OXYGEN_BONUS, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_barostatic_power_armor_15"), (double) 2.5f, AttributeModifier.Operation.ADD_VALUE);
		// Ids carry this effect's own prefix, so the moon variant's modifiers have different ids
		// and both sets can apply at once.
		this.addAttributeModifier(Attributes.SWEEPING_DAMAGE_RATIO, ResourceLocation.fromNamespaceAndPath("rtc", "effect.effect_barostatic_power_armor_16"), 0.25, AttributeModifier.Operation.ADD_VALUE);
	}
}
