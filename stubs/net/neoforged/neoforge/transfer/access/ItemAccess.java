// Stand-in for NeoForge's transfer ItemAccess (stubs/, see README): access to one stack, through
// which its item capabilities are asked.
package net.neoforged.neoforge.transfer.access;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.capabilities.ItemCapability;

public final class ItemAccess {
    private final ItemStack stack;

    private ItemAccess(ItemStack stack) {
        this.stack = stack;
    }

    public static ItemAccess forStack(ItemStack stack) {
        return new ItemAccess(stack);
    }

    public <T> T getCapability(ItemCapability<T, ItemAccess> capability) {
        return capability.getCapability(stack, this);
    }
}
