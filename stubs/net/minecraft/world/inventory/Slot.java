// Stand-in for Minecraft, not the game's code: set(), mayPickup() and onTake() do a player's clicks.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    private final Container container;
    private final int slot;

    public Slot(Container container, int slot) {
        this.container = container;
        this.slot = slot;
    }

    public ItemStack getItem() {
        return container.getItem(slot);
    }

    public void set(ItemStack stack) {
        container.setItem(slot, stack);
    }

    public boolean mayPickup(Player player) {
        return true;
    }

    /**
     * Does nothing here; Minecraft's calls setChanged().
     */
    public void onTake(Player player, ItemStack stack) {
    }
}
