// Stand-in for Minecraft, not the game's code.
package net.minecraft.core.component;

public class DataComponentType<T> {
}
