// Stand-in for NeoForge, not NeoForge's code.
package net.neoforged.bus.api;

public interface IEventBus {
}
