// Stand-in for the loader's class net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent: setup on both sides.
package net.neoforged.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
