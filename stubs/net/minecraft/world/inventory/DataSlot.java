// Stand-in for Minecraft, not the game's code: an int a menu shares with the client.
package net.minecraft.world.inventory;

public class DataSlot {
    private int value;

    public int get() {
        return value;
    }

    public void set(int value) {
        this.value = value;
    }
}
