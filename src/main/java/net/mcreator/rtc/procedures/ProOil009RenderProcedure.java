/*
 * Always returns true, with no condition to check.
 */
package net.mcreator.rtc.procedures;

public class ProOil009RenderProcedure {
	public static boolean execute() {
		return true;
	}
}
