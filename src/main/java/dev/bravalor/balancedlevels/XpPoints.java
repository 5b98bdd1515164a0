package dev.bravalor.balancedlevels;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;

/**
 * Converts between a player's level plus XP bar progress and a total point count, so costs can
 * be charged as points ({@link #setTotalPoints}, {@link #chargeLevelCost}).
 */
public final class XpPoints {
    /**
     * Upper bound for levels, keeping point totals within an int.
     */
    private static final int MAX_LEVEL = 21_800;

    private XpPoints() {}

    /**
     * Points a single level's bar holds, as vanilla's {@code Player#getXpNeededForNextLevel}
     * computes it.
     */
    public static int barCapacity(int level) {
        // Brackets at 16 and 31 match pointsForLevel; for example, level 30 holds 5*30-38 = 112
        // points.
        if (level >= 31) {
            return 9 * level - 158;
        }
        if (level >= 16) {
            return 5 * level - 38;
        }
        return 2 * level + 7;
    }

    /**
     * Total points corresponding to a given level, as if none of that level's own bar were filled.
     */
    public static int pointsForLevel(int level) {
        if (level <= 0) {
            return 0;
        }
        long points;
        long n = level;
        if (n <= 16) {
            // Each branch is the running sum of barCapacity below n; for example, n=16 gives
            // 256+96 = 352.
            points = n * n + 6 * n;
        } else if (n <= 31) {
            // The numerator is always even, so the division is exact; for example, n=17 gives
            // (1445-1377+720)/2 = 394 = 352 + barCapacity(16).
            points = (5 * n * n - 81 * n + 720) / 2;
        } else {
            points = (9 * n * n - 325 * n + 4440) / 2;
        }
        // Capped so very high levels saturate instead of wrapping when cast to int.
        return (int) Math.min(points, Integer.MAX_VALUE);
    }

    /**
     * Inverse of {@link #pointsForLevel}: the level a given point total lands on, estimated with
     * that bracket's quadratic, then nudged to the exact level.
     */
    public static int levelForPoints(int points) {
        if (points <= 0) {
            return 0;
        }
        int level;
        if (points < pointsForLevel(16)) {
            // The square root only estimates the level, and float rounding may land one off, so
            // the loops below correct it.
            level = (int) (Math.sqrt(points + 9.0) - 3.0);
        } else if (points < pointsForLevel(31)) {
            level = (int) ((81.0 + Math.sqrt(40.0 * points - 7839.0)) / 10.0);
        } else {
            level = (int) ((325.0 + Math.sqrt(72.0 * points - 54215.0)) / 18.0);
        }
        level = Mth.clamp(level, 0, MAX_LEVEL);
        // Walks up while the next level is still affordable, then down while the current one is
        // not, so the result satisfies pointsForLevel(level) <= points < pointsForLevel(level +
        // 1).
        while (level < MAX_LEVEL && pointsForLevel(level + 1) <= points) {
            level++;
        }
        while (level > 0 && pointsForLevel(level) > points) {
            level--;
        }
        return level;
    }

    /**
     * Current point total, reconstructed from the level and the level's progress fraction.
     */
    public static int totalPoints(Player player) {
        int level = Mth.clamp(player.experienceLevel, 0, MAX_LEVEL);
        int capacity = barCapacity(level);
        // Progress is a float fraction, so the reconstructed total is rounded and can differ by a
        // point from what was earned.
        int inBar = Math.round(Mth.clamp(player.experienceProgress, 0.0F, 1.0F) * capacity);
        // Capping at capacity keeps a full bar from being counted twice as the next level.
        return pointsForLevel(level) + Math.min(inBar, capacity);
    }

    /**
     * Sets the player's point total to exactly {@code points}, keeping the level, XP bar and
     * {@code totalExperience} consistent.
     */
    public static void setTotalPoints(Player player, int points) {
        // A charge larger than the balance bottoms out at zero instead of going negative.
        points = Math.max(0, points);
        int level = levelForPoints(points);
        int capacity = barCapacity(level);
        player.experienceLevel = level;
        player.experienceProgress = capacity <= 0 ? 0.0F : (float) (points - pointsForLevel(level)) / capacity;
        player.totalExperience = points;
    }

    /**
     * Removes the points that going from level 0 to {@code levelCost} is worth.
     */
    public static void chargeLevelCost(Player player, int levelCost) {
        if (levelCost <= 0) {
            return;
        }
        // The charge is the cumulative worth of levels 0 to N, not of the player's top N levels,
        // so the cost is the same at any level. For example, a cost of 3 removes 27 points.
        setTotalPoints(player, totalPoints(player) - pointsForLevel(levelCost));
    }
}
