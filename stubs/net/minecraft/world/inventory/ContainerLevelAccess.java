// Stand-in for Minecraft, not the game's code: the level a menu's block is in, without its position.
package net.minecraft.world.inventory;

import java.util.function.Consumer;

import net.minecraft.world.level.Level;

public interface ContainerLevelAccess {
    ContainerLevelAccess NULL = action -> {};

    static ContainerLevelAccess create(Level level) {
        return action -> action.accept(level);
    }

    void execute(Consumer<Level> action);
}
