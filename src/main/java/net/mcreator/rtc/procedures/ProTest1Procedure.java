/*
 * Declares an empty class with no members or behaviour.
 */
package net.mcreator.rtc.procedures;

public class ProTest1Procedure {
}
