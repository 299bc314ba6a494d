// Stand-in for Minecraft's BlockHitResult (stubs/, see README): a block and the face hit, or a miss.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {
    private final BlockPos pos;
    private final Direction direction;

    private BlockHitResult(Type type, BlockPos pos, Direction direction) {
        super(type);
        this.pos = pos;
        this.direction = direction;
    }

    public BlockHitResult(BlockPos pos, Direction direction) {
        this(Type.BLOCK, pos, direction);
    }

    public static BlockHitResult miss(BlockPos pos, Direction direction) {
        return new BlockHitResult(Type.MISS, pos, direction);
    }

    public BlockPos getBlockPos() {
        return pos;
    }

    public Direction getDirection() {
        return direction;
    }
}
