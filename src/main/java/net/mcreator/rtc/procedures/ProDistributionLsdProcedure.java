/*
 * Declares ProDistributionLsdProcedure, an empty class with no members.
 */
package net.mcreator.rtc.procedures;

public class ProDistributionLsdProcedure {
}
