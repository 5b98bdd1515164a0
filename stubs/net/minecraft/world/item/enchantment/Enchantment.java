// Stand-in for Minecraft, not the game's code: the minimum enchanting cost, and whether it is a curse.
package net.minecraft.world.item.enchantment;

public record Enchantment(int baseCost, int costPerLevel, boolean curse) {
    public int getMinCost(int level) {
        return baseCost + costPerLevel * (level - 1);
    }
}
