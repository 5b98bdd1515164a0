// Stand-in for Minecraft, not the game's code: vanilla's experience rules. instabuild is creative mode.
package net.minecraft.world.entity.player;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

public class Player {
    public int experienceLevel;
    public float experienceProgress;
    public int totalExperience;
    protected int enchantmentSeed;
    protected final RandomSource random = RandomSource.create(System.nanoTime());
    public boolean instabuild;

    public RandomSource getRandom() {
        return random;
    }

    /**
     * Builds a new Inventory on each call, whereas the game returns the player's single inventory.
     */
    public Inventory getInventory() {
        return new Inventory(this);
    }

    public int getEnchantmentSeed() {
        return enchantmentSeed;
    }

    public boolean hasInfiniteMaterials() {
        return instabuild;
    }

    /**
     * Unlike the game, this plays no level-up sound at multiples of five.
     */
    public void giveExperienceLevels(int levels) {
        experienceLevel += levels;
        if (experienceLevel < 0) {
            experienceLevel = 0;
            experienceProgress = 0;
            totalExperience = 0;
        }
    }

    public void giveExperiencePoints(int points) {
        experienceProgress += (float) points / getXpNeededForNextLevel();
        totalExperience += points;
        for (; experienceProgress >= 1; experienceProgress /= getXpNeededForNextLevel()) {
            experienceProgress = (experienceProgress - 1) * getXpNeededForNextLevel();
            experienceLevel++;
        }
    }

    public int getXpNeededForNextLevel() {
        int level = experienceLevel;
        return level >= 30 ? 112 + (level - 30) * 9 : level >= 15 ? 37 + (level - 15) * 5 : 7 + level * 2;
    }

    public void onEnchantmentPerformed(ItemStack stack, int levels) {
        giveExperienceLevels(-levels);
        enchantmentSeed = random.nextInt();
    }
}
