// Stand-in for Minecraft, not the game's code: a curse or not, and the minimum enchanting cost.
package net.minecraft.world.item.enchantment;

public record Enchantment(int baseCost, int costPerLevel, boolean curse) {
    public int getMinCost(int level) {
        return baseCost + costPerLevel * (level - 1);
    }
}
