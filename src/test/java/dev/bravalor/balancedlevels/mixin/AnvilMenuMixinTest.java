package dev.bravalor.balancedlevels.mixin;

import static net.minecraft.core.component.DataComponents.REPAIR_COST;
import static net.minecraft.world.item.ItemStack.EMPTY;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.bravalor.balancedlevels.XpPoints;
import dev.bravalor.balancedlevels.XpPointsTest;
import dev.bravalor.balancedlevels.config.BalancedLevelsConfig;
import dev.bravalor.balancedlevels.config.ConfigManager;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class AnvilMenuMixinTest {
    static final Item DIAMOND = new Item("Diamond", 0, null);
    static final Item SWORD = new Item("Sword", 1561, DIAMOND);
    final Player player = XpPointsTest.playerAt(30);
    final BalancedLevelsConfig config = ConfigManager.get();
    final ItemStack diamonds = new ItemStack(DIAMOND, 5);

    static ItemStack sword(int damage, int priorWork) {
        ItemStack sword = new ItemStack(SWORD, 1);
        sword.setDamageValue(damage);
        sword.set(REPAIR_COST, priorWork);
        return sword;
    }

    AnvilMenu anvil(ItemStack input, ItemStack addition, String name) {
        AnvilMenu anvil = new AnvilMenu(0, player.getInventory());
        anvil.getSlot(0).set(input);
        anvil.getSlot(1).set(addition);
        anvil.setItemName(name);
        return anvil;
    }

    ItemStack result(AnvilMenu anvil) {
        return anvil.getSlot(2).getItem();
    }

    ItemStack take(AnvilMenu anvil) {
        ItemStack result = result(anvil);
        assertTrue(anvil.getSlot(2).mayPickup(player));
        anvil.getSlot(2).onTake(player, result);
        return result;
    }

    @Test
    void anvilChargesPointsAndCreativePaysNothing() {
        config.renameFee = 3;
        take(anvil(sword(0, 0), EMPTY, "Blade"));
        assertEquals(1395 - 27, XpPoints.totalPoints(player));
        player.getAbilities().instabuild = true;
        take(anvil(sword(0, 0), EMPTY, "Blade"));
        assertEquals(1368, XpPoints.totalPoints(player));
    }

    @Test
    void work40OrDearerIsGivenOnlyWithTheCapLifted() {
        AnvilMenu anvil = anvil(sword(500, 20), sword(500, 20), null);
        assertEquals(42, anvil.getCost());
        assertFalse(result(anvil).isEmpty());
        assertFalse(anvil.getSlot(2).mayPickup(player));
        config.removeAnvilTooExpensiveCap = false;
        assertTrue(result(anvil(sword(500, 20), sword(500, 20), null)).isEmpty());
    }

    @Test
    void repairCostsTheFlatFeeConsumesTheUnitsUsedAndKeepsPriorWork() {
        AnvilMenu anvil = anvil(sword(1000, 7), diamonds, null);
        assertEquals(2, anvil.getCost());
        ItemStack repaired = take(anvil);
        assertEquals(0, repaired.getDamageValue());
        assertEquals(7, repaired.getOrDefault(REPAIR_COST, 0));
        assertEquals(2, diamonds.getCount());
        config.repairPreservesPriorWork = false;
        assertEquals(15, result(anvil(sword(1000, 7), diamonds, null)).getOrDefault(REPAIR_COST, 0));
    }

    @Test
    void renameCostsTheFlatFeeAndTheCurrentNameNothing() {
        AnvilMenu anvil = anvil(sword(0, 30), EMPTY, "Blade");
        assertEquals(1, anvil.getCost());
        ItemStack named = take(anvil);
        assertTrue(result(anvil(named, EMPTY, "Blade")).isEmpty());
        assertEquals(1, anvil(named, EMPTY, "").getCost());
    }

    @Test
    void theModsPathKeepsTheCapAndRepairsOnlyDamage() {
        assertTrue(result(anvil(sword(0, 0), diamonds, null)).isEmpty());
        config.removeAnvilTooExpensiveCap = false;
        config.renameFee = 45;
        assertEquals(39, anvil(sword(0, 0), EMPTY, "Blade").getCost());
        config.renameFee = 1;
        config.repairFee = 39;
        assertTrue(result(anvil(sword(1000, 0), diamonds, "Blade")).isEmpty());
        player.getAbilities().instabuild = true;
        assertFalse(take(anvil(sword(1000, 0), diamonds, "Blade")).isEmpty());
    }

    @Test
    void bothRepairOptionsOffLeaveRepairsToVanilla() {
        config.flatRepairFee = false;
        config.repairPreservesPriorWork = false;
        config.renameFee = 5;
        AnvilMenu anvil = anvil(sword(1000, 7), diamonds, "Blade");
        assertEquals(3 + 1 + 7, anvil.getCost());
        assertEquals(15, result(anvil).getOrDefault(REPAIR_COST, 0));
    }
}
