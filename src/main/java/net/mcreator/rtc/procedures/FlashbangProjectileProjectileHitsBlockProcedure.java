/*
 * On the server, shows a flash and sparks and plays two sounds, then blinds each living entity
 * within 34 blocks of a point a quarter block above the impact. Intensity falls with the square of
 * distance, is scaled by how directly the entity faces the flash and is cut by blocks in between.
 * Players also receive the intensity through FlashbangClientEffects.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.FlashbangClientEffects;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class FlashbangProjectileProjectileHitsBlockProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z) {
		if (!(world instanceof ServerLevel serverLevel))
			return;
		Vec3 flashPos = new Vec3(x, y + .25D, z);
		double radius = 34.0D;
		serverLevel.sendParticles(ParticleTypes.FLASH, x, y + .25D, z, 1, 0.0D, 0.0D, 0.0D, 0.0D);
		serverLevel.sendParticles(ParticleTypes.END_ROD, x, y + .25D, z, 42, 0.8D, 0.8D, 0.8D, 0.22D);
		serverLevel.playSound(null, BlockPos.containing(flashPos),
				BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("rtc:flashbang_high")),
				SoundSource.NEUTRAL, 1.3f, 1.0f);
		serverLevel.playSound(null, BlockPos.containing(flashPos),
				BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("rtc:explosion_small")),
				SoundSource.NEUTRAL, 0.8f, 1.35f);

		// The inflated box is a cube; the distance check below trims it to a sphere measured from
		// the eyes.
		for (LivingEntity living : serverLevel.getEntitiesOfClass(LivingEntity.class,
				new AABB(flashPos, flashPos).inflate(radius))) {
			Vec3 eyes = living.getEyePosition();
			double distance = eyes.distanceTo(flashPos);
			if (distance > radius)
				continue;
			ClipContext context = new ClipContext(eyes, flashPos, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, living);
			HitResult obstruction = serverLevel.clip(context);
			// A ray hit within about 0.9 blocks (squared 0.8) of the flash still counts as clear,
			// so the surface right at the flash does not shield anyone.
			boolean clearLine = obstruction.getType() == HitResult.Type.MISS
					|| obstruction.getLocation().distanceToSqr(flashPos) < 0.8D;
			// Blocked entities beyond 5 blocks are skipped; blocked ones within 5 blocks keep a
			// quarter of the intensity.
			if (!clearLine && distance > 5.0D)
				continue;
			Vec3 toFlash = flashPos.subtract(eyes).normalize();
			Vec3 look = living.getLookAngle().normalize();
			double facing = look.dot(toFlash);
			float distanceCurve = (float) Mth.square(1.0D - distance / radius);
			// facing 1 (looking straight at it) gives 1; facing -1 gives -0.48, clamped up to
			// 0.08, so turning away never removes the effect entirely.
			float facingCurve = (float) Mth.clamp((facing + 0.35D) / 1.35D, 0.08D, 1.0D);
			float intensity = Mth.clamp(distanceCurve * facingCurve + (distance < 5.0D ? 0.35f : 0f), 0f, 1f);
			if (!clearLine)
				intensity *= 0.25f;
			if (intensity <= 0.025f)
				continue;
			// Example: clear view at 17 blocks while looking directly gives (1 - 0.5)² × 1 = 0.25,
			// so round(46.25) = 46 ticks of blindness and no confusion, which needs intensity
			// above 0.45.
			int blindness = Math.round(20f + intensity * 105f);
			living.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, blindness, 0, false, false, true));
			if (intensity > 0.45f) {
				int confusion = Math.round(30f + intensity * 80f);
				living.addEffect(new MobEffectInstance(MobEffects.CONFUSION, confusion, 0, false, false, true));
			}
			if (living instanceof ServerPlayer player) {
				FlashbangClientEffects.send(player, intensity);
			}
		}
	}
}
