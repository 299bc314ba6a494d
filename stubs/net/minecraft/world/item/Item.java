// Stand-in for Minecraft's Item (stubs/, see README): its name and default data components.
package net.minecraft.world.item;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.network.chat.Component;

/**
 * Built from a given name and component map, not Minecraft's Item.Properties.
 */
public class Item {
    private final Holder.Reference<Item> builtInRegistryHolder = new Holder.Reference<>();
    private final Component name;
    private final DataComponentMap components;

    public Item(Component name, DataComponentMap components) {
        this.name = name;
        this.components = components;
    }

    public Component getName() {
        return name;
    }

    public DataComponentMap components() {
        return components;
    }

    public Holder.Reference<Item> builtInRegistryHolder() {
        return builtInRegistryHolder;
    }
}
