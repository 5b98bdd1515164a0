// Stand-in for Minecraft, not the game's code: a key of ItemStack's components.
package net.minecraft.core.component;

public class DataComponentType<T> {
}
