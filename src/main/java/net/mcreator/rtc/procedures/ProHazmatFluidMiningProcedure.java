/*
 * Speeds up block breaking for a hazmat-equipped player whose eyes are below a fluid surface while
 * holding an item tagged as a pickaxe, shovel, axe or hoe. The event's new speed is multiplied by
 * 1.1 × 5, by another 5 when off the ground, and by a depth efficiency in Azura. Example: floating
 * in Azura at Y 300 gives 1.1 × 5 × 5 × 1.0 = 27.5. Standing at Y 64 gives 1.1 × 5 × 0.5 = 2.75.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

@EventBusSubscriber
public class ProHazmatFluidMiningProcedure {
	private static final float UNDERWATER_MULTIPLIER = 5.0F;
	private static final float FLOATING_MULTIPLIER = 5.0F;

	private static final float EXTRA_SUIT_BONUS = 1.1F;

	private static final ResourceLocation AZURA_DIMENSION = ResourceLocation.parse("rtc:azura");
	private static final double AZURA_PRESSURE_FADE_START_Y = 250.0;
	private static final double AZURA_PRESSURE_HEAVY_Y = 128.0;
	private static final double AZURA_PRESSURE_HALF_Y = 64.0;
	private static final float AZURA_HIGH_EFFICIENCY = 1.0f;
	private static final float AZURA_HEAVY_EFFICIENCY = 0.66f;
	private static final float AZURA_DEEP_EFFICIENCY = 0.5f;

	@SubscribeEvent
	public static void onBreakSpeed(PlayerEvent.BreakSpeed event) {
		Player player = event.getEntity();
		if (player == null)
			return;
		if (!player.getData(RtcModVariables.PLAYER_VARIABLES).hazmatEquipped)
			return;
		if (!isHeadSubmergedInAnyFluid(player))
			return;
		ItemStack heldItem = player.getMainHandItem();
		if (!isMiningTool(heldItem))
			return;
		float multiplier = EXTRA_SUIT_BONUS;
		multiplier *= UNDERWATER_MULTIPLIER;
		if (!player.onGround())
			multiplier *= FLOATING_MULTIPLIER;
		// Azura-specific: pressure scales mining speed at depth.
		// Above 250Y: no reduction. 250-129Y: fades 1.0 -> 0.66. 128-65Y: fades 0.66 -> 0.5. 64Y and below: 0.5.
		multiplier *= getAzuraPressureMiningEfficiency(player);
		event.setNewSpeed(event.getNewSpeed() * multiplier);
	}
	
	/**
	 * Outside Azura this returns 1. Inside, each band eases between its end values through
	 * smoothStep. At Y 189, t = (250 − 189) / 122 = 0.5, which stays 0.5 and gives 0.83. At Y 96,
	 * t = (128 − 96) / 64 = 0.5, giving 0.58.
	 */
	private static float getAzuraPressureMiningEfficiency(Player player) {
		if (!player.level().dimension().location().equals(AZURA_DIMENSION))
			return 1.0f;
		double y = player.getY();
		if (y >= AZURA_PRESSURE_FADE_START_Y)
			return AZURA_HIGH_EFFICIENCY;
		if (y <= AZURA_PRESSURE_HALF_Y)
			return AZURA_DEEP_EFFICIENCY;
		// Y 128 lands in the upper band with t = 1, so both bands meet at 0.66 with no jump.
		if (y >= AZURA_PRESSURE_HEAVY_Y) {
			double t = (AZURA_PRESSURE_FADE_START_Y - y) / (AZURA_PRESSURE_FADE_START_Y - AZURA_PRESSURE_HEAVY_Y);
			t = smoothStep(t);
			return lerpFloat(AZURA_HIGH_EFFICIENCY, AZURA_HEAVY_EFFICIENCY, (float) t);
		}
		double t = (AZURA_PRESSURE_HEAVY_Y - y) / (AZURA_PRESSURE_HEAVY_Y - AZURA_PRESSURE_HALF_Y);
		t = smoothStep(t);
		return lerpFloat(AZURA_HEAVY_EFFICIENCY, AZURA_DEEP_EFFICIENCY, (float) t);
	}

	private static boolean isMiningTool(ItemStack stack) {
		// Tags are built on every call; an item in any of the four vanilla tool tags qualifies,
		// whatever its tier.
		return stack.is(ItemTags.create(ResourceLocation.parse("minecraft:pickaxes"))) || stack.is(ItemTags.create(ResourceLocation.parse("minecraft:shovels")))
				|| stack.is(ItemTags.create(ResourceLocation.parse("minecraft:axes"))) || stack.is(ItemTags.create(ResourceLocation.parse("minecraft:hoes")));
	}

	private static boolean isHeadSubmergedInAnyFluid(Player player) {
		Vec3 eyePos = player.getEyePosition();
		BlockPos eyeBlockPos = BlockPos.containing(eyePos);
		FluidState fluidState = player.level().getFluidState(eyeBlockPos);
		if (fluidState == null || fluidState.isEmpty())
			return false;
		// The surface is the eye block's Y plus the fluid height in that block. The eyes must be
		// more than 0.03 below it, so fluid of height 1 in block Y 63 needs eye Y under 63.97.
		double fluidSurfaceY = eyeBlockPos.getY() + fluidState.getHeight(player.level(), eyeBlockPos);
		return eyePos.y < fluidSurfaceY - 0.03;
	}
	
	/**
	 * Clamps to 0..1, then applies the cubic ease 3t² − 2t³, which is flat at both ends: 0.25 maps
	 * to 0.15625 and 0.5 to 0.5.
	 */
	private static double smoothStep(double value) {
		value = Mth.clamp(value, 0.0, 1.0);
		return value * value * (3.0 - 2.0 * value);
	}
	
	private static float lerpFloat(float start, float end, float amount) {
		amount = Mth.clamp(amount, 0.0f, 1.0f);
		return start + (end - start) * amount;
	}
}
