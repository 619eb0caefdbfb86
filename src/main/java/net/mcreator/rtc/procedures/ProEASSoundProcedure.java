/*
 * Has a single execute method that returns at once and does nothing.
 */
package net.mcreator.rtc.procedures;

public class ProEASSoundProcedure {
	public static void execute() {
		return;
	}
}
