/*
 * Declares an empty class with no fields, methods or listeners.
 */
package net.mcreator.rtc.procedures;

public class ProNVGShaderProcedure {
}
