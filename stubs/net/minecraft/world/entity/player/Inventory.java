// Stand-in for Minecraft, not the game's code.
package net.minecraft.world.entity.player;

public record Inventory(Player player) {
}
