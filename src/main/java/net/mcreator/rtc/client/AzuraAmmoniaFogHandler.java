/*
 * Declares an empty public class with no fields, methods or behavior of its own.
 */
package net.mcreator.rtc.client;

public class AzuraAmmoniaFogHandler {
}
