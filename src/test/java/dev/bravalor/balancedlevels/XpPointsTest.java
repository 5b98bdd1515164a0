package dev.bravalor.balancedlevels;

import static dev.bravalor.balancedlevels.XpPoints.barCapacity;
import static dev.bravalor.balancedlevels.XpPoints.levelForPoints;
import static dev.bravalor.balancedlevels.XpPoints.pointsForLevel;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import dev.bravalor.balancedlevels.config.ConfigManager;

import java.nio.file.Path;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.loading.FMLPaths;

import org.junit.jupiter.api.Test;

public class XpPointsTest {
    /** A player at that level, with the default config. */
    public static Player playerAt(int level) {
        FMLPaths.loadAbsolutePaths(Path.of("target/game"));
        ConfigManager.load();
        Player player = new Player();
        player.giveExperienceLevels(level);
        return player;
    }

    @Test
    void enchantingChargesWhatLevelsZeroToCostAreWorthAndRerollsTheSeed() {
        Player player = playerAt(30);
        player.onEnchantmentPerformed(ItemStack.EMPTY, 3);
        assertEquals(1395 - 27, player.totalExperience);
        assertEquals(29, player.experienceLevel);
        assertEquals(80f / 107, player.experienceProgress, 1e-6);
        assertNotEquals(0, player.getEnchantmentSeed());

        ConfigManager.get().enchantingTablePointCost = false;
        player.onEnchantmentPerformed(ItemStack.EMPTY, 3);
        assertEquals(26, player.experienceLevel);
    }

    @Test
    void bracketsMeetAt16And31AndLevelForPointsInvertsThem() {
        assertEquals(352, pointsForLevel(16));
        assertEquals(1507, pointsForLevel(31));
        for (int level = 1; level < 2000; level++) {
            assertEquals(pointsForLevel(level - 1) + barCapacity(level - 1), pointsForLevel(level));
            assertEquals(level, levelForPoints(pointsForLevel(level)));
            assertEquals(level - 1, levelForPoints(pointsForLevel(level) - 1));
        }
    }

    @Test
    void aChargeLargerThanTheBalanceEndsAtZero() {
        Player player = playerAt(2);
        XpPoints.chargeLevelCost(player, 5);
        assertEquals(0, XpPoints.totalPoints(player));
        assertEquals(0, player.totalExperience);
    }
}
