// Stand-in for Minecraft, not the game's code.
package net.minecraft.world.item.enchantment;

import java.util.Map;

public record ItemEnchantments(Map<Enchantment, Integer> levels) {
    public static final ItemEnchantments EMPTY = new ItemEnchantments(Map.of());
}
