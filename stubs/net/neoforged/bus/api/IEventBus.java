// Stand-in for NeoForge, not NeoForge's code: the mod takes its bus and posts nothing.
package net.neoforged.bus.api;

public interface IEventBus {
}
