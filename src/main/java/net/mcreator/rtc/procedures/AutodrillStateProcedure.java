/*
 * Declares a static, argument-free execute method whose body does nothing.
 */
package net.mcreator.rtc.procedures;

public class AutodrillStateProcedure {

	public static void execute() {
	}
}
