// Stand-in for Minecraft, not the game's code.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;

public class EnchantmentHelper {
    public static boolean canStoreEnchantments(ItemStack stack) {
        return stack.has(DataComponents.ENCHANTMENTS);
    }

    public static ItemEnchantments getEnchantmentsForCrafting(ItemStack stack) {
        return stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
    }

    /**
     * This stub always writes ENCHANTMENTS, while Minecraft writes STORED_ENCHANTMENTS on
     * enchanted books.
     */
    public static void setEnchantments(ItemStack stack, ItemEnchantments enchantments) {
        stack.set(DataComponents.ENCHANTMENTS, enchantments);
    }
}
