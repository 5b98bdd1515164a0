// Stand-in for NeoForge, not NeoForge's code: marks the class the loader constructs.
package net.neoforged.fml.common;

public @interface Mod {
    String value();
}
