// Stand-in for Minecraft, not the game's code.
package net.minecraft.world.level;

import net.minecraft.util.RandomSource;

public record Level(RandomSource random) {
}
