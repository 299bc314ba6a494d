// Stand-in for Minecraft's Slot (stubs/, see README): one slot of a container's stacks.
package net.minecraft.world.inventory;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Slot {
    private final int slot;
    private final List<ItemStack> container;

    public Slot(List<ItemStack> container, int slot) {
        this.container = container;
        this.slot = slot;
    }

    public int getContainerSlot() {
        return slot;
    }

    public ItemStack getItem() {
        return container.get(slot);
    }

    public boolean hasItem() {
        return !getItem().isEmpty();
    }
}
