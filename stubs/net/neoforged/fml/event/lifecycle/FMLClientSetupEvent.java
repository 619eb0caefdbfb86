// Stand-in for the loader's class net.neoforged.fml.event.lifecycle.FMLClientSetupEvent: setup on a client.
package net.neoforged.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
