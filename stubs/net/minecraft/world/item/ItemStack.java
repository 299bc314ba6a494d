// Stand-in for Minecraft's ItemStack (stubs/, see README): item, count and data components (the item's
// defaults with the stack's own); damage and names come from the components.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;

public final class ItemStack {
    /**
     * Holds a null item here, where Minecraft's empty stack holds air, so toString or getHoverName
     * on it throws NullPointerException.
     */
    public static final ItemStack EMPTY = new ItemStack(null, 0, new DataComponentMap());

    private final Item item;
    /**
     * Fixed once built; this stub has no setCount, grow or shrink.
     */
    private final int count;
    private final DataComponentMap components;

    public ItemStack(Item item, int count) {
        this(item, count, new DataComponentMap(item.components()));
    }

    private ItemStack(Item item, int count, DataComponentMap components) {
        this.item = item;
        this.count = count;
        this.components = components;
    }

    public <T> ItemStack set(DataComponentType<T> type, T value) {
        components.set(type, value);
        return this;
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

    public int getMaxStackSize() {
        return components.getOrDefault(DataComponents.MAX_STACK_SIZE, 1);
    }

    public boolean isDamageableItem() {
        return components.has(DataComponents.MAX_DAMAGE);
    }

    public int getDamageValue() {
        return components.getOrDefault(DataComponents.DAMAGE, 0);
    }

    public int getMaxDamage() {
        return components.getOrDefault(DataComponents.MAX_DAMAGE, 0);
    }

    public Component getHoverName() {
        return components.getOrDefault(DataComponents.CUSTOM_NAME, item.getName());
    }

    public DataComponentMap getComponents() {
        return components;
    }

    public ItemStack copy() {
        return isEmpty() ? EMPTY : new ItemStack(item, count, new DataComponentMap(components));
    }

    @Override
    public String toString() {
        return count + " " + item.getName().getString();
    }
}
