/*
 * Checks the XpPoints formulas at the bracket edges and over levels 1 to 1999, and that
 * overcharging a player empties both the computed points and totalExperience.
 */
package dev.bravalor.balancedlevels;

import static dev.bravalor.balancedlevels.XpPoints.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.world.entity.player.Player;

import org.junit.jupiter.api.Test;

class XpPointsTest {
    @Test
    void bracketsMeetAt16And31AndLevelForPointsInvertsThem() {
        assertEquals(352, pointsForLevel(16));
        assertEquals(1507, pointsForLevel(31));
        for (int level = 1; level < 2000; level++) {
            // Each total must equal the previous one plus the lower level's bar, and one point
            // short of a level must read as the level below.
            assertEquals(pointsForLevel(level - 1) + barCapacity(level - 1), pointsForLevel(level));
            assertEquals(level, levelForPoints(pointsForLevel(level)));
            assertEquals(level - 1, levelForPoints(pointsForLevel(level) - 1));
        }
    }

    @Test
    void aChargeLargerThanTheBalanceEndsAtZero() {
        Player player = new Player();
        player.giveExperienceLevels(2);
        chargeLevelCost(player, 5);
        assertEquals(0, totalPoints(player));
        assertEquals(0, player.totalExperience);
    }
}
