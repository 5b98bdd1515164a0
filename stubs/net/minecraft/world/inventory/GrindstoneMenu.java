// Stand-in for Minecraft, not the game's code: refunds XP for the inputs' enchantments to the player and
// makes no result item. As in the game, the result slot is GrindstoneMenu$4.
package net.minecraft.world.inventory;

import java.util.Map;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.level.Level;

public class GrindstoneMenu extends AbstractContainerMenu {
    private final Container resultSlots = new ResultContainer();
    final Container repairSlots = new SimpleContainer(2) {};

    public GrindstoneMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        addSlot(new Slot(repairSlots, 0) {});
        addSlot(new Slot(repairSlots, 1) {});
        addSlot(new Slot(resultSlots, 0) {
            public void onTake(Player player, ItemStack stack) {
                // Minecraft drops the refund as experience orbs at the block; this stub adds the
                // points to the player directly.
                player.giveExperiencePoints(getExperienceAmount(access.level()));
                repairSlots.setItem(0, ItemStack.EMPTY);
                repairSlots.setItem(1, ItemStack.EMPTY);
            }

            private int getExperienceAmount(Level level) {
                int points = 0;
                for (int slot = 0; slot < 2; slot++) {
                    ItemEnchantments enchantments = EnchantmentHelper.getEnchantmentsForCrafting(repairSlots.getItem(slot));
                    for (Map.Entry<Enchantment, Integer> entry : enchantments.levels().entrySet()) {
                        points += entry.getKey().getMinCost(entry.getValue());
                    }
                }
                // Half, rounded up, plus a random part below that half.
                int half = (points + 1) / 2;
                return points > 0 ? half + level.random().nextInt(half) : 0;
            }
        });
    }
}
