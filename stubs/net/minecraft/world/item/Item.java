// Stand-in for Minecraft, not the game's code: a name, a durability (0: not damageable, nor
// enchantable) and the item that repairs it.
package net.minecraft.world.item;

public record Item(String name, int maxDamage, Item repairItem) {
}
