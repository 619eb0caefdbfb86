/*
 * Declares an execute entry point that takes nothing and does nothing.
 */
package net.mcreator.rtc.procedures;

public class ProsoudndProcedure {
	public static void execute() {
	}
}
