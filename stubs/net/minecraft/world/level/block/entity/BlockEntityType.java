// Stand-in for Minecraft's BlockEntityType (stubs/, see README).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.Holder;

/**
 * Holds no factory or valid blocks, unlike Minecraft.
 */
public class BlockEntityType<T extends BlockEntity> {
    private final Holder.Reference<BlockEntityType<?>> builtInRegistryHolder = new Holder.Reference<>();

    public Holder.Reference<BlockEntityType<?>> builtInRegistryHolder() {
        return builtInRegistryHolder;
    }
}
