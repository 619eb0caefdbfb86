// Stand-in for the loader's class net.neoforged.fml.event.lifecycle.FMLConstructModEvent: posted once the mod is constructed.
package net.neoforged.fml.event.lifecycle;

public class FMLConstructModEvent extends ParallelDispatchEvent {
}
