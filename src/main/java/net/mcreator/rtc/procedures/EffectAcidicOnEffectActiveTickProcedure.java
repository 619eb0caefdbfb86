/*
 * Runs one tick of the acidic effect on a living entity. If the hazmatEquipped flag is set, the
 * effect is removed and nothing else happens. Otherwise the entity may take 1 acid damage, and
 * each damageable worn armor piece other than the jetpack and hazmat items may lose durability.
 * Three particles are sent on a server level, and a hiss plays every 20 ticks.
 */
package net.mcreator.rtc.procedures;

import java.util.Random;

import net.mcreator.rtc.init.RtcModItems;
import net.mcreator.rtc.init.RtcModMobEffects;
import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class EffectAcidicOnEffectActiveTickProcedure {
	private static final Random RANDOM = new Random();

	public static void execute(Level world, Entity entity) {
		if (!(entity instanceof LivingEntity le)) return;

		// Quick exit
		if (entity.getData(RtcModVariables.PLAYER_VARIABLES).hazmatEquipped) {
			if (le.hasEffect(RtcModMobEffects.EFFECT_ACIDIC)) le.removeEffect(RtcModMobEffects.EFFECT_ACIDIC);
			return;
		}

		// 15% chance while not already hurting
		if (le.hurtTime == 0 && RANDOM.nextFloat() < 0.15F) {
			// A hurtTime of 0 means no hurt animation is running, so the 15% roll waits until the
			// entity stops flinching. holderOrThrow throws if the rtc:damage_acidic type is not
			// registered.
			le.hurt(new DamageSource(world.holderOrThrow(ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.parse("rtc:damage_acidic")))), (float) 1);
		}

		for (EquipmentSlot slot : new EquipmentSlot[]{EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET}) {
			ItemStack armor = le.getItemBySlot(slot);
			if (!armor.isEmpty() && armor.isDamageableItem()) {
				// Jetpack and hazmat pieces are not corroded
				if (armor.getItem() == RtcModItems.JETPACK_CHESTPLATE.get() ||
						armor.getItem() == RtcModItems.HAZMAT_HELMET.get() ||
						armor.getItem() == RtcModItems.HAZMAT_CHESTPLATE.get() ||
						armor.getItem() == RtcModItems.HAZMAT_LEGGINGS.get() ||
						armor.getItem() == RtcModItems.HAZMAT_BOOTS.get()) continue;
				// Two durability per hit with an 80% roll averages 1.6 durability per piece per
				// tick.
				if (RANDOM.nextFloat() < 0.8F) {
					armor.hurtAndBreak(2, le, slot);
				}
			}
		}

		// Pre-calculate position
		double x = le.getX();
		double y = le.getY() + 1.0;
		double z = le.getZ();
		// The glow particle is jittered up to half a block on X and Z and placed at 60% of the
		// entity's height, while ash and smoke use a point one block above the feet.
		double px = x + (RANDOM.nextDouble() - 0.5);
		double py = le.getY() + le.getBbHeight() * 0.6;
		double pz = z + (RANDOM.nextDouble() - 0.5);

		// Single particle generation block
		if (world instanceof ServerLevel serverLevel) {
			serverLevel.sendParticles(ParticleTypes.GLOW, px, py, pz, 1, 0.0D, -0.05D, 0.0D, 0.0D);
			serverLevel.sendParticles(ParticleTypes.ASH, x, y, z, 1, 0.0D, 0.1D, 0.0D, 0.0D);
			serverLevel.sendParticles(ParticleTypes.SMOKE, x, y, z, 1, 0.0D, 0.05D, 0.0D, 0.0D);
		}

		// Hissing sound
		if (entity.tickCount % 20 == 0) {
			// On a server level playLocalSound plays nothing, so the hiss is heard only when this
			// runs on a client level.
			world.playLocalSound(x, y, z, (SoundEvent) BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("block.fire.extinguish")), SoundSource.PLAYERS, 0.3F, 1.5F, false);
		}
	}
}
