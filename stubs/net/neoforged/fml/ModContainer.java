// Stand-in for NeoForge, not NeoForge's code.
package net.neoforged.fml;

public class ModContainer {
}
