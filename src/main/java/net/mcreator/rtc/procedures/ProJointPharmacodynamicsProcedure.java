/*
 * Turns one drag on a joint into changes to the player's stored drug variables. breathTick, capped
 * at 200, becomes smokingTick and is then set to -1. smokingTick sets the weed dose passed to
 * ProAddWeedProcedure and raises weed tolerance. When the stack's custom data marks PCP or salvia
 * lacing, PCP is added per smoking tick and dose. Salvia is released from a mass kept on the
 * stack, in proportion to the durability this drag consumed; the two-argument overload estimates
 * that durability first.
 */
package net.mcreator.rtc.procedures;

import net.mcreator.rtc.network.RtcModVariables;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public class ProJointPharmacodynamicsProcedure {
	private static final String PCP_LACED_KEY = "LacedPCP";
	private static final String PCP_DOSES_KEY = "LacedPCPDoses";
	private static final double PCP_PER_SMOKING_TICK = 0.008d;
	private static final String SALVIA_LACED_KEY = "LacedSalvia";
	private static final String SALVIA_DOSES_KEY = "LacedSalviaDoses";
	private static final String SALVIA_MASS_KEY = "LacedSalviaMass";

	public static void execute(Entity entity, ItemStack itemstack) {
		// The burn estimate is the smokingTick this drag will produce, rounded, plus 10, floored
		// at 0. For example, smokingTick 20 gives 30.
		int estimatedBurn = 0;
		if (entity != null) {
			var breath = Math.min(200, entity.getData(RtcModVariables.PLAYER_VARIABLES).breathTick);
			double smoke = breath <= 40 ? 20 : Math.round(breath / 2);
			estimatedBurn = Math.max(0, (int) Math.round(smoke) + 10);
		}
		execute(entity, itemstack, estimatedBurn);
	}

	public static void execute(Entity entity, ItemStack itemstack, int consumedDurability) {
		if (entity == null)
			return;
		double tobaccoConc = 0;
		double bioavailability = 0;
		if (entity.getData(RtcModVariables.PLAYER_VARIABLES).breathTick > 200) {
			{
				RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
				_vars.breathTick = 200;
				_vars.markSyncDirty();
			}
		}
		// Example: breathTick 120 gives smokingTick 60, while 40 or less always gives 20. Both
		// branches set breathTick to -1.
		if (entity.getData(RtcModVariables.PLAYER_VARIABLES).breathTick <= 40) {
			{
				RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
				_vars.smokingTick = 20;
				_vars.breathTick = -1;
				_vars.markSyncDirty();
			}
		} else {
			{
				RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
				_vars.smokingTick = Math.round(entity.getData(RtcModVariables.PLAYER_VARIABLES).breathTick / 2);
				_vars.breathTick = -1;
				_vars.markSyncDirty();
			}
		}
		// With smokingTick 60, tobaccoConc is 6 and the dose passed on is 6 × 0.6 = 3.6.
		tobaccoConc = entity.getData(RtcModVariables.PLAYER_VARIABLES).smokingTick / 10;
		bioavailability = 0.6;
		ProAddWeedProcedure.execute(entity, tobaccoConc * bioavailability);
		{
			RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
			// This change is not flagged here; the single markSyncDirty at the end covers it along
			// with the PCP and salvia changes.
			_vars.toleranceWeed = entity.getData(RtcModVariables.PLAYER_VARIABLES).toleranceWeed + ((entity.getData(RtcModVariables.PLAYER_VARIABLES).smokingTick) / 800);
		}
		int pcpDoses = getPCPLacedDoses(itemstack);
		if (pcpDoses > 0) {
			// Example: smokingTick 60 with 2 doses gives 60 × 0.008 × 2 = 0.96 PCP, and tolerance
			// rises by 0.24.
			double pcpDose = entity.getData(RtcModVariables.PLAYER_VARIABLES).smokingTick * PCP_PER_SMOKING_TICK * pcpDoses;
			{
				RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
				_vars.distributionPCP += pcpDose;
				_vars.tolerancePCP += pcpDose * 0.25d;
			}
		}
		int salviaDoses = getSalviaLacedDoses(itemstack);
		// Salvia is released only when some durability was consumed, so a zero-burn call leaves
		// the stored mass untouched.
		if (salviaDoses > 0 && consumedDurability > 0) {
			// Remaining durability is floored at 1 so the ratio never divides by zero. Example:
			// max 100, damage 40, consumed 30 and mass 2.0 release 2.0 × 30 / 60 = 1.0, leaving
			// 1.0.
			double remainingMaterial = Math.max(1.0d, itemstack.getMaxDamage() - itemstack.getDamageValue());
			double remainingMass = getSalviaMass(itemstack, salviaDoses);
			double released = remainingMass * Math.min(1.0d, consumedDurability / remainingMaterial);
			{
				RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
				_vars.distributionSalvia += released;
			}
			setSalviaMass(itemstack, Math.max(0.0d, remainingMass - released));
		}
		{
			RtcModVariables.PlayerVariables _vars = entity.getData(RtcModVariables.PLAYER_VARIABLES);
			_vars.markSyncDirty();
		}
	}

	/**
	 * An explicit dose count wins over the boolean flag and negative counts become 0; a set flag
	 * alone counts as one dose.
	 */
	private static int getPCPLacedDoses(ItemStack itemstack) {
		if (itemstack == null || itemstack.isEmpty())
			return 0;
		var tag = itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
		if (tag.contains(PCP_DOSES_KEY))
			return Math.max(0, tag.getInt(PCP_DOSES_KEY));
		return tag.getBoolean(PCP_LACED_KEY) ? 1 : 0;
	}

	private static int getSalviaLacedDoses(ItemStack itemstack) {
		if (itemstack == null || itemstack.isEmpty())
			return 0;
		var tag = itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
		if (tag.contains(SALVIA_DOSES_KEY))
			return Math.max(0, tag.getInt(SALVIA_DOSES_KEY));
		return tag.getBoolean(SALVIA_LACED_KEY) ? 1 : 0;
	}

	/**
	 * Uses the stored mass when present; otherwise it derives the mass from durability, treating
	 * damage 1 or less as full. Example: max 101, damage 51 and 2 doses give usable 100, consumed
	 * 50, so the mass is 2 × 0.5 = 1.0.
	 */
	private static double getSalviaMass(ItemStack itemstack, int doses) {
		var tag = itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
		if (tag.contains(SALVIA_MASS_KEY))
			return Math.max(0.0d, tag.getDouble(SALVIA_MASS_KEY));
		double usable = Math.max(1.0d, itemstack.getMaxDamage() - 1.0d);
		double consumed = Math.max(0.0d, itemstack.getDamageValue() - 1.0d);
		return doses * Math.max(0.0d, Math.min(1.0d, (usable - consumed) / usable));
	}

	private static void setSalviaMass(ItemStack itemstack, double mass) {
		// Writing the mass back makes later drags read it instead of deriving it from durability
		// again.
		CustomData.update(DataComponents.CUSTOM_DATA, itemstack, tag -> tag.putDouble(SALVIA_MASS_KEY, mass));
	}
}
