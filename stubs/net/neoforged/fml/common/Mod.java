// Stand-in for NeoForge, not NeoForge's code.
package net.neoforged.fml.common;

public @interface Mod {
    String value();
}
