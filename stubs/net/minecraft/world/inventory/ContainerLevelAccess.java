// Stand-in for Minecraft, not the game's code: the level a menu's block is in, without its position.
package net.minecraft.world.inventory;

import net.minecraft.world.level.Level;

public record ContainerLevelAccess(Level level) {
}
