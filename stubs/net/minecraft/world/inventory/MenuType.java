// Stand-in for Minecraft, not the game's code.
package net.minecraft.world.inventory;

public class MenuType<T> {
}
