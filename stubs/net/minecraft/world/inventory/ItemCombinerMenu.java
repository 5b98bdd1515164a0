// Stand-in for Minecraft, not the game's code.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class ItemCombinerMenu extends AbstractContainerMenu {
    protected final Player player;
    protected final Container inputSlots = new SimpleContainer(2) {
        public void setChanged() {
            slotsChanged(this);
        }
    };
    protected final ResultContainer resultSlots = new ResultContainer();

    /**
     * The type, access and slot definition are ignored and no player inventory slots are added,
     * whereas the game lays out both.
     */
    public ItemCombinerMenu(MenuType<?> type, int containerId, Inventory inventory, ContainerLevelAccess access,
            ItemCombinerMenuSlotDefinition slots) {
        player = inventory.player();
        addSlot(new Slot(inputSlots, 0));
        addSlot(new Slot(inputSlots, 1));
        addSlot(new Slot(resultSlots, 0) {
            public boolean mayPickup(Player player) {
                return ItemCombinerMenu.this.mayPickup(player, !getItem().isEmpty());
            }

            public void onTake(Player player, ItemStack stack) {
                ItemCombinerMenu.this.onTake(player, stack);
            }
        });
    }

    protected abstract boolean mayPickup(Player player, boolean hasStack);

    protected abstract void onTake(Player player, ItemStack stack);

    public abstract void createResult();

    public void slotsChanged(Container container) {
        createResult();
    }
}
