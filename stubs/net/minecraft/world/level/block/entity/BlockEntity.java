// Stand-in for Minecraft's BlockEntity (stubs/, see README): its type, position, data components
// and NeoForge attachments.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponentMap;
import net.neoforged.neoforge.attachment.AttachmentHolder;

public class BlockEntity extends AttachmentHolder {
    private final BlockEntityType<?> type;
    private final BlockPos pos;
    private final DataComponentMap components = new DataComponentMap();

    public BlockEntity(BlockEntityType<?> type, BlockPos pos) {
        this.type = type;
        this.pos = pos;
    }

    public BlockEntityType<?> getType() {
        return type;
    }

    public BlockPos getBlockPos() {
        return pos;
    }

    public DataComponentMap collectComponents() {
        return components;
    }
}
