// Stand-in for Minecraft, not the game's code.
package net.minecraft.util;

public interface RandomSource {
    static RandomSource create(long seed) {
        return new java.util.Random(seed)::nextInt;
    }

    int nextInt();

    /**
     * Bounds below 1 are not rejected as in Minecraft: 0 throws ArithmeticException, and negatives
     * give results at most 0.
     */
    default int nextInt(int bound) {
        return Math.floorMod(nextInt(), bound);
    }
}
