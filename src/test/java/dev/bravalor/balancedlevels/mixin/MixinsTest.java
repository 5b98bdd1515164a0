/*
 * Runs the stubbed anvil, enchanting table and grindstone and expects the mod's mixins to reshape
 * their costs according to the config. Each test changes config fields, builds a menu through the
 * helpers and checks getCost, the result slot or the player's XP; anvil takes pass mayPickup
 * before onTake, as a click would.
 */
package dev.bravalor.balancedlevels.mixin;

import static net.minecraft.core.component.DataComponents.REPAIR_COST;
import static net.minecraft.world.item.ItemStack.EMPTY;
import static org.junit.jupiter.api.Assertions.*;

import dev.bravalor.balancedlevels.XpPoints;
import dev.bravalor.balancedlevels.config.BalancedLevelsConfig;
import dev.bravalor.balancedlevels.config.ConfigManager;

import java.nio.file.Path;
import java.util.Map;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.level.Level;
import net.neoforged.fml.loading.FMLPaths;

import org.junit.jupiter.api.Test;

class MixinsTest {
    static final Item DIAMOND = new Item("Diamond", 0, null);
    static final Item SWORD = new Item("Sword", 1561, DIAMOND);
    final Player player = new Player();
    final ItemStack diamonds = new ItemStack(DIAMOND, 5);
    final BalancedLevelsConfig config;

    /**
     * JUnit makes a new instance for each test, so each test reloads the config from target/game
     * and gets its own 30-level player, worth 1395 points, and its own 5 diamonds.
     */
    MixinsTest() {
        FMLPaths.loadAbsolutePaths(Path.of("target/game"));
        ConfigManager.load();
        config = ConfigManager.get();
        player.giveExperienceLevels(30);
    }

    static ItemStack sword(int damage, int priorWork) {
        ItemStack sword = new ItemStack(SWORD, 1);
        sword.setDamageValue(damage);
        sword.set(REPAIR_COST, priorWork);
        return sword;
    }

    /**
     * The name goes in last because setItemName recomputes the result, so the cost reflects both
     * input slots.
     */
    AnvilMenu anvil(ItemStack input, ItemStack addition, String name) {
        AnvilMenu anvil = new AnvilMenu(0, player.getInventory());
        anvil.getSlot(0).set(input);
        anvil.getSlot(1).set(addition);
        anvil.setItemName(name);
        return anvil;
    }

    static ItemStack result(AnvilMenu anvil) {
        return anvil.getSlot(2).getItem();
    }

    ItemStack take(AnvilMenu anvil) {
        ItemStack result = result(anvil);
        assertTrue(anvil.getSlot(2).mayPickup(player));
        anvil.getSlot(2).onTake(player, result);
        return result;
    }

    @Test
    void enchantingChargesWhatLevelsZeroToCostAreWorthAndRerollsTheSeed() {
        player.onEnchantmentPerformed(EMPTY, 3);
        // Three levels are worth 27 points, leaving 1368, which lies inside level 29 (it starts at
        // 1288); giveExperienceLevels never set totalExperience, so the charge is expected to
        // write it.
        assertEquals(1395 - 27, player.totalExperience);
        assertEquals(29, player.experienceLevel);
        assertTrue(player.getEnchantmentSeed() != 0);
        config.enchantingTablePointCost = false;
        player.onEnchantmentPerformed(EMPTY, 3);
        assertEquals(26, player.experienceLevel);
    }

    @Test
    void anvilChargesPointsAndCreativePaysNothing() {
        config.renameFee = 3;
        take(anvil(sword(0, 0), EMPTY, "Blade"));
        // The 3-level rename is charged as the 27 points that levels 0 to 3 are worth, not as 3
        // levels off the top of the player's bar.
        assertEquals(1395 - 27, XpPoints.totalPoints(player));
        player.instabuild = true;
        take(anvil(sword(0, 0), EMPTY, "Blade"));
        assertEquals(1368, XpPoints.totalPoints(player));
    }

    @Test
    void work40OrDearerIsGivenOnlyWithTheCapLifted() {
        AnvilMenu anvil = anvil(sword(500, 20), sword(500, 20), null);
        // The two swords carry 500 damage each: the repair adds 2 and both prior-work values add
        // 20 each, so the cost is 42, past the 40 limit.
        assertEquals(42, anvil.getCost());
        assertFalse(result(anvil).isEmpty());
        config.removeAnvilTooExpensiveCap = false;
        assertTrue(result(anvil(sword(500, 20), sword(500, 20), null)).isEmpty());
    }

    @Test
    void repairCostsTheFlatFeeConsumesTheUnitsUsedAndKeepsPriorWork() {
        AnvilMenu anvil = anvil(sword(1000, 7), diamonds, null);
        // Vanilla would spend 3 diamonds, restoring up to 390 durability each against 1000 damage,
        // and ask 3 + 7 = 10 levels; the mod asks only the flat fee of 2.
        assertEquals(2, anvil.getCost());
        ItemStack repaired = take(anvil);
        assertEquals(7, repaired.getOrDefault(REPAIR_COST, 0));
        assertEquals(2, diamonds.getCount());
        config.repairPreservesPriorWork = false;
        // The reused stack now holds 2; without preservation, prior work grows to 7 * 2 + 1 = 15.
        assertEquals(15, result(anvil(sword(1000, 7), diamonds, null)).getOrDefault(REPAIR_COST, 0));
        config.repairFee = 0;
        assertEquals(15, take(anvil(sword(1000, 7), diamonds, null)).getOrDefault(REPAIR_COST, 0));
    }

    @Test
    void renameCostsTheFlatFeeAndTheCurrentNameNothing() {
        AnvilMenu anvil = anvil(sword(0, 30), EMPTY, "Blade");
        // Vanilla would ask the 30 prior work plus 1; here only the rename fee is asked.
        assertEquals(1, anvil.getCost());
        ItemStack named = take(anvil);
        // Renaming to the name the item already has changes nothing, so there is no result;
        // clearing the name with an empty string still costs the fee.
        assertTrue(result(anvil(named, EMPTY, "Blade")).isEmpty());
        assertEquals(1, anvil(named, EMPTY, "").getCost());
        config.renameFee = 0;
        assertEquals(30, take(anvil(named, EMPTY, "Sword")).getOrDefault(REPAIR_COST, 0));
    }

    @Test
    void theModsPathKeepsTheCapAndRepairsOnlyDamage() {
        assertTrue(result(anvil(sword(0, 0), diamonds, null)).isEmpty());
        config.removeAnvilTooExpensiveCap = false;
        config.renameFee = 45;
        assertEquals(39, anvil(sword(0, 0), EMPTY, "Blade").getCost());
        config.renameFee = 1;
        config.repairFee = 39;
        // The fees 39 and 1 together reach 40, which the restored cap refuses to a survival player
        // but not to a creative one.
        assertTrue(result(anvil(sword(1000, 0), diamonds, "Blade")).isEmpty());
        player.instabuild = true;
        assertFalse(take(anvil(sword(1000, 0), diamonds, "Blade")).isEmpty());
    }

    @Test
    void bothRepairOptionsOffLeaveRepairsToVanilla() {
        config.flatRepairFee = false;
        config.repairPreservesPriorWork = false;
        config.renameFee = 5;
        // With both options off, vanilla's cost stands: 3 diamonds, 1 for the rename whatever
        // renameFee says, and 7 prior work.
        assertEquals(3 + 1 + 7, anvil(sword(1000, 7), diamonds, "Blade").getCost());
    }

    int grindstoneRefund(double multiplier) {
        config.grindstoneRefundMultiplier = multiplier;
        int before = player.totalExperience;
        ItemStack sword = sword(0, 0);
        EnchantmentHelper.setEnchantments(sword, new ItemEnchantments(Map.of(new Enchantment(1, 11), 5)));
        GrindstoneMenu grindstone = new GrindstoneMenu(0, player.getInventory(),
                new ContainerLevelAccess(new Level(RandomSource.create(42))));
        grindstone.getSlot(0).set(sword);
        grindstone.getSlot(2).onTake(player, grindstone.getSlot(2).getItem());
        return player.totalExperience - before;
    }

    @Test
    void theGrindstoneRefundIsMultiplied() {
        int vanilla = grindstoneRefund(1.0);
        assertTrue(vanilla > 1);
        // A vanilla refund above 1 keeps the halved refund at least 1, so the half case differs
        // from the zero case; the cast floors, as integer division does.
        assertEquals(vanilla / 2, grindstoneRefund(0.5));
        assertEquals(0, grindstoneRefund(0.0));
    }
}
