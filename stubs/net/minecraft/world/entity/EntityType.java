// Stand-in for Minecraft's EntityType (stubs/, see README): the type's name.
package net.minecraft.world.entity;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;

/**
 * Only a name and tag holder, without Minecraft's factory, category and size.
 */
public class EntityType<T extends Entity> {
    private final Holder.Reference<EntityType<?>> builtInRegistryHolder = new Holder.Reference<>();
    private final Component description;

    public EntityType(Component description) {
        this.description = description;
    }

    public Component getDescription() {
        return description;
    }

    public Holder.Reference<EntityType<?>> builtInRegistryHolder() {
        return builtInRegistryHolder;
    }
}
