// Stand-in for NeoForge's ItemCapability (stubs/, see README): runs the provider registered for the
// stack's item.
package net.neoforged.neoforge.capabilities;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class ItemCapability<T, C> {
    private final Map<Item, BiFunction<ItemStack, C, T>> providers = new HashMap<>();

    public void registerItem(BiFunction<ItemStack, C, T> provider, Item item) {
        providers.put(item, provider);
    }

    public T getCapability(ItemStack stack, C context) {
        BiFunction<ItemStack, C, T> provider = providers.get(stack.getItem());
        return provider == null ? null : provider.apply(stack, context);
    }
}
