// Stand-in for NeoForge's BlockCapability (stubs/, see README): runs the provider registered for the
// block, else for the block entity's type.
package net.neoforged.neoforge.capabilities;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public final class BlockCapability<T, C> {
    private final Map<Object, Provider<T, C>> providers = new HashMap<>();

    public void registerBlock(Provider<T, C> provider, Block block) {
        providers.put(block, provider);
    }

    public void registerBlockEntity(BlockEntityType<?> type, Provider<T, C> provider) {
        providers.put(type, provider);
    }

    /**
     * State is used as passed, so null throws here; NeoForge looks up a null state or block entity
     * from the level.
     */
    public T getCapability(Level level, BlockPos pos, BlockState state, BlockEntity blockEntity, C context) {
        Provider<T, C> provider = providers.get(state.getBlock());
        if (provider == null && blockEntity != null) {
            provider = providers.get(blockEntity.getType());
        }
        return provider == null ? null : provider.getCapability(level, pos, state, blockEntity, context);
    }

    @FunctionalInterface
    public interface Provider<T, C> {
        T getCapability(Level level, BlockPos pos, BlockState state, BlockEntity blockEntity, C context);
    }
}
