// Stand-in for Minecraft's BlockEntity (stubs/, see README): its type, data components and NeoForge
// attachments.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.component.DataComponentMap;
import net.neoforged.neoforge.attachment.AttachmentHolder;

public class BlockEntity extends AttachmentHolder {
    private final BlockEntityType<?> type;
    private final DataComponentMap components = new DataComponentMap();

    public BlockEntity(BlockEntityType<?> type) {
        this.type = type;
    }

    public BlockEntityType<?> getType() {
        return type;
    }

    /**
     * Its own map; Minecraft builds a new one.
     */
    public DataComponentMap collectComponents() {
        return components;
    }
}
