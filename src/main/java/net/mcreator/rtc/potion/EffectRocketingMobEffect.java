package net.mcreator.rtc.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * Marks a rider of the Nibiru rocket. It has no tick of its own: the rocket renews it every tick and the client hides
 * the hotbar while it is present.
 */
public class EffectRocketingMobEffect extends MobEffect {
	public EffectRocketingMobEffect() {
		super(MobEffectCategory.NEUTRAL, -39424);
	}
}
