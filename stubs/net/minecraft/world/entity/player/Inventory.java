// Stand-in for Minecraft, not the game's code: its owner, whom menus take from it.
package net.minecraft.world.entity.player;

public record Inventory(Player player) {
}
