// Stand-in for Minecraft, not the game's code: vanilla's experience rules.
package net.minecraft.world.entity.player;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

public class Player {
    public int experienceLevel;
    public float experienceProgress;
    public int totalExperience;
    protected int enchantmentSeed;
    protected final RandomSource random = RandomSource.create(System.nanoTime());
    private final Abilities abilities = new Abilities();

    public RandomSource getRandom() {
        return random;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public Inventory getInventory() {
        return new Inventory(this);
    }

    public int getEnchantmentSeed() {
        return enchantmentSeed;
    }

    public boolean hasInfiniteMaterials() {
        return abilities.instabuild;
    }

    public void giveExperienceLevels(int levels) {
        experienceLevel += levels;
        if (experienceLevel < 0) {
            experienceLevel = 0;
            experienceProgress = 0;
            totalExperience = 0;
        }
    }

    public void onEnchantmentPerformed(ItemStack stack, int levels) {
        giveExperienceLevels(-levels);
        enchantmentSeed = random.nextInt();
    }
}
