// Stand-in for Minecraft, not the game's code: the minimum enchanting cost.
package net.minecraft.world.item.enchantment;

public record Enchantment(int baseCost, int costPerLevel) {
    public int getMinCost(int level) {
        return baseCost + costPerLevel * (level - 1);
    }
}
