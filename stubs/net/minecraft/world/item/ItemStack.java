// Stand-in for Minecraft, not the game's code.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.enchantment.ItemEnchantments;

@SuppressWarnings("unchecked")
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    private final Item item;
    private int count;
    private int damage;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
        if (isDamageableItem()) {
            components.put(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
        }
    }

    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    public Item getItem() {
        return item;
    }

    public int getCount() {
        return count;
    }

    public void shrink(int amount) {
        count -= amount;
    }

    /**
     * An empty stack is still copied into a new stack here, unlike Minecraft, whose copy() returns
     * EMPTY for an empty stack.
     */
    public ItemStack copy() {
        ItemStack copy = new ItemStack(item, count);
        copy.damage = damage;
        copy.components.putAll(components);
        return copy;
    }

    public boolean isDamageableItem() {
        return item != null && item.maxDamage() > 0;
    }

    public boolean isValidRepairItem(ItemStack repair) {
        return item.repairItem() == repair.item;
    }

    public int getMaxDamage() {
        return item.maxDamage();
    }

    public int getDamageValue() {
        return damage;
    }

    public void setDamageValue(int damage) {
        this.damage = damage;
    }

    public Component getHoverName() {
        return getOrDefault(DataComponents.CUSTOM_NAME, Component.literal(item.name()));
    }

    public boolean has(DataComponentType<?> type) {
        return components.containsKey(type);
    }

    public <T> T get(DataComponentType<? extends T> type) {
        return (T) components.get(type);
    }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
        return (T) components.getOrDefault(type, fallback);
    }

    public <T> T set(DataComponentType<? super T> type, T value) {
        return (T) components.put(type, value);
    }

    public <T> T remove(DataComponentType<? extends T> type) {
        return (T) components.remove(type);
    }
}
