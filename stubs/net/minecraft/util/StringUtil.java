// Stand-in for Minecraft, not the game's code.
package net.minecraft.util;

public class StringUtil {
    public static boolean isBlank(String text) {
        return text == null || text.isBlank();
    }
}
