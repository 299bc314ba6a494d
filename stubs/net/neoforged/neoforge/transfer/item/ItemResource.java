// Stand-in for NeoForge's transfer ItemResource (stubs/, see README): an item, or none.
package net.neoforged.neoforge.transfer.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public record ItemResource(Item item) {
    public static final ItemResource EMPTY = new ItemResource(null);

    public static ItemResource of(ItemStack stack) {
        return stack.isEmpty() ? EMPTY : new ItemResource(stack.getItem());
    }

    public boolean isEmpty() {
        return item == null;
    }
}
