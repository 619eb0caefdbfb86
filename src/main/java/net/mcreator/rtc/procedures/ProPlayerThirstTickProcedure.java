package net.mcreator.rtc.procedures;

public class ProPlayerThirstTickProcedure {

	/**
	 * Has an empty body, so calling it changes nothing.
	 */
	public static void execute() {
	}
}
