// Stand-in for Minecraft's (client) Level (stubs/, see README): block states and block entities by
// position, entities by runtime id.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
    private final Map<BlockPos, BlockState> blocks = new LinkedHashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();

    /**
     * The block entity is passed in with the state here; Minecraft creates it from the block.
     */
    public void setBlock(BlockPos pos, BlockState state, BlockEntity blockEntity) {
        blocks.put(pos, state);
        if (blockEntity == null) {
            blockEntities.remove(pos);
        } else {
            blockEntities.put(pos, blockEntity);
        }
    }

    /**
     * Gives null for a position never set, where Minecraft returns air.
     */
    public BlockState getBlockState(BlockPos pos) {
        return blocks.get(pos);
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public void addEntity(Entity entity) {
        entities.put(entity.getId(), entity);
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity.getId(), entity);
        entity.setRemoved();
    }

    public Entity getEntity(int id) {
        return entities.get(id);
    }

    public RegistryAccess registryAccess() {
        return RegistryAccess.BUILT_IN;
    }
}
