/*
 * Empty procedure; calling it has no effect.
 */
package net.mcreator.rtc.procedures;

public class ItemVapeTobaccoItemInHandTickProcedure {
	public static void execute() {
	}
}
