// Stand-in for Minecraft and NeoForge, not the game's code: vanilla's anvil rules, with createResultInternal's
// three literal 40s in vanilla's order: a stacked input, the rename cap, "Too Expensive!".
package net.minecraft.world.inventory;

import static net.minecraft.core.component.DataComponents.CUSTOM_NAME;
import static net.minecraft.core.component.DataComponents.REPAIR_COST;

import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.util.StringUtil;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

public class AnvilMenu extends ItemCombinerMenu {
    private final DataSlot cost = new DataSlot();
    private int repairItemCountCost;
    private String itemName;
    private boolean onlyRenaming;

    public AnvilMenu(int containerId, Inventory inventory) {
        super(null, containerId, inventory, null, null);
    }

    protected boolean mayPickup(Player player, boolean hasStack) {
        return (player.hasInfiniteMaterials() || player.experienceLevel >= cost.get()) && cost.get() > 0;
    }

    /**
     * Unlike the game, taking the result never damages or breaks the anvil block.
     */
    protected void onTake(Player player, ItemStack stack) {
        if (!player.hasInfiniteMaterials()) {
            player.giveExperienceLevels(-cost.get());
        }
        if (repairItemCountCost > 0) {
            inputSlots.getItem(1).shrink(repairItemCountCost);
        } else if (!onlyRenaming) {
            inputSlots.setItem(1, ItemStack.EMPTY);
        }
        cost.set(0);
        inputSlots.setItem(0, ItemStack.EMPTY);
    }

    public void createResult() {
        createResultInternal();
    }

    /**
     * Unlike NeoForge, no anvil-change event is posted before vanilla's rules run, so nothing
     * outside can set the output or the cost.
     */
    protected void createResultInternal() {
        ItemStack input = inputSlots.getItem(0);
        ItemStack addition = inputSlots.getItem(1);
        onlyRenaming = false;
        repairItemCountCost = 0;
        ItemStack result = input.copy();
        int price = 0;
        int renameCost = 0;
        boolean noResult = input.isEmpty() || !EnchantmentHelper.canStoreEnchantments(input);
        if (noResult || addition.isEmpty()) {
            // a rename at most
        } else if (result.isDamageableItem() && input.isValidRepairItem(addition)) {
            // Each unit restores up to a quarter of the durability, for 1 level.
            int repair = Math.min(result.getDamageValue(), result.getMaxDamage() / 4);
            noResult = repair <= 0;
            for (; repair > 0 && repairItemCountCost < addition.getCount(); repairItemCountCost++) {
                result.setDamageValue(result.getDamageValue() - repair);
                price++;
                repair = Math.min(result.getDamageValue(), result.getMaxDamage() / 4);
            }
        } else if (result.getItem() != addition.getItem() || !result.isDamageableItem()) {
            noResult = true;
        } else {
            // Combining: both durabilities plus a 12% bonus.
            int durability = input.getMaxDamage() - input.getDamageValue() + addition.getMaxDamage()
                    - addition.getDamageValue() + result.getMaxDamage() * 12 / 100;
            if (result.getMaxDamage() - durability < result.getDamageValue()) {
                result.setDamageValue(result.getMaxDamage() - durability);
                price += 2;
            }
            if (input.getCount() > 1) {
                price = 40;
            }
        }
        if (noResult) {
            resultSlots.setItem(0, ItemStack.EMPTY);
            cost.set(0);
            return;
        }
        if (!StringUtil.isBlank(itemName)) {
            if (!itemName.equals(input.getHoverName().getString())) {
                renameCost = 1;
                result.set(CUSTOM_NAME, Component.literal(itemName));
            }
        } else if (input.has(CUSTOM_NAME)) {
            renameCost = 1;
            result.remove(CUSTOM_NAME);
        }
        price += renameCost;
        long tax = (long) input.getOrDefault(REPAIR_COST, 0)
                + addition.getOrDefault(REPAIR_COST, 0);
        cost.set((int) Mth.clamp(tax + price, 0L, Integer.MAX_VALUE));
        if (price <= 0) {
            result = ItemStack.EMPTY;
        }
        if (renameCost == price && renameCost > 0) {
            if (cost.get() >= 40) {
                cost.set(39);
            }
            onlyRenaming = true;
        }
        if (cost.get() >= 40 && !player.hasInfiniteMaterials()) {
            result = ItemStack.EMPTY;
        }
        if (!result.isEmpty()) {
            int priorWork = Math.max(result.getOrDefault(REPAIR_COST, 0),
                    addition.getOrDefault(REPAIR_COST, 0));
            result.set(REPAIR_COST, onlyRenaming ? priorWork : calculateIncreasedRepairCost(priorWork));
        }
        resultSlots.setItem(0, result);
        broadcastChanges();
    }

    public void setItemName(String name) {
        itemName = name;
        createResult();
    }

    public int getCost() {
        return cost.get();
    }

    public static int calculateIncreasedRepairCost(int priorWork) {
        return (int) Math.min(priorWork * 2L + 1, Integer.MAX_VALUE);
    }
}
