/*
 * Takes no arguments and does nothing; calling it has no effect.
 */
package net.mcreator.rtc.procedures;

public class FragmentationGrenadeProjectileProjectileHitsLivingEntityProcedure {
	public static void execute() {
	}
}
