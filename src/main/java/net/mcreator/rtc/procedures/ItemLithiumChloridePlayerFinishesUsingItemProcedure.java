/*
 * An empty handler: calling execute changes no state and has no effect at all.
 */
package net.mcreator.rtc.procedures;

public class ItemLithiumChloridePlayerFinishesUsingItemProcedure {
	public static void execute() {
	}
}
