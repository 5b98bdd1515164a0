// Stand-in for Minecraft, not the game's code.
package net.minecraft.network.chat;

public record MutableComponent(String getString) implements Component {
}
