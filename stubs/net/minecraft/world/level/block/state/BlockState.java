// Stand-in for Minecraft's BlockState (stubs/, see README): a block with its property values, destroy
// speed, tool requirement and occlusion.
package net.minecraft.world.level.block.state;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public class BlockState {
    private final Block block;
    private final float destroySpeed;
    private final boolean requiresCorrectToolForDrops;
    private final boolean canOcclude;
    private final List<Property.Value<?>> values;

    public BlockState(Block block, float destroySpeed, boolean requiresCorrectToolForDrops, boolean canOcclude, Property.Value<?>... values) {
        this.block = block;
        this.destroySpeed = destroySpeed;
        this.requiresCorrectToolForDrops = requiresCorrectToolForDrops;
        this.canOcclude = canOcclude;
        this.values = List.of(values);
    }

    public Block getBlock() {
        return block;
    }

    public float getDestroySpeed(Level level, BlockPos pos) {
        return destroySpeed;
    }

    public boolean requiresCorrectToolForDrops() {
        return requiresCorrectToolForDrops;
    }

    public boolean canOcclude() {
        return canOcclude;
    }

    public List<Property.Value<?>> getValues() {
        return values;
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Property<T> property) {
        // A property the state lacks throws NoSuchElementException here; Minecraft throws
        // IllegalArgumentException.
        return values.stream().filter(value -> value.property() == property)
                .map(value -> (T) value.value()).findFirst().orElseThrow();
    }
}
