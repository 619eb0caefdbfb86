/*
 * Takes no input and returns at once without any effect.
 */
package net.mcreator.rtc.procedures;

public class KlajhbsdlkbhjasdProcedure {
	public static void execute() {
		return;
	}
}
