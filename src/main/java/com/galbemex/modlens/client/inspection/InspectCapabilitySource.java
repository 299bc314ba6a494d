/*
 * Carries the coordinates that a capability lookup needs for one inspected block, entity or item.
 * The static factories fill only the fields that match the kind and set the rest to -1, null or an
 * empty stack. The compact constructor and the itemStack accessor copy values so that readers work
 * from a stable snapshot.
 */
package com.galbemex.modlens.client.inspection;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

/**
 * Snapshot-safe coordinates used by capability providers. Item stacks are
 * copied on the way in and out because a shared ItemStack can be mutated elsewhere.
 */
public record InspectCapabilitySource(InspectCapabilitySource.Kind kind,
                                      BlockPos blockPos,
                                      Direction blockHitFace,
                                      int entityId,
                                      UUID entityUuid,
                                      int menuId,
                                      int menuSlotIndex,
                                      ItemStack itemStack) {
    public enum Kind { BLOCK, ENTITY, ITEM }

    /**
     * Block positions are stored through immutable(), so a mutable position passed in cannot move
     * afterwards. A null stack becomes ItemStack.EMPTY, so the field is never null.
     */
    public InspectCapabilitySource {
        blockPos = blockPos == null ? null : blockPos.immutable();
        itemStack = itemStack == null ? ItemStack.EMPTY : itemStack.copy();
    }

    /**
     * Each call returns a fresh copy, so a caller that changes the result leaves the stored stack
     * untouched.
     */
    @Override
    public ItemStack itemStack() {
        return itemStack.copy();
    }

    public static InspectCapabilitySource block(BlockPos pos, Direction hitFace) {
        // -1 marks the entity id, menu id and slot index as absent. The hit face may be null,
        // which is what the one-argument overload passes.
        return new InspectCapabilitySource(Kind.BLOCK, pos, hitFace, -1, null, -1, -1, ItemStack.EMPTY);
    }

    public static InspectCapabilitySource block(BlockPos pos) {
        return block(pos, null);
    }

    public static InspectCapabilitySource entity(Entity entity) {
        return new InspectCapabilitySource(Kind.ENTITY, null, null, entity.getId(), entity.getUUID(), -1, -1, ItemStack.EMPTY);
    }

    public static InspectCapabilitySource item(ItemStack stack, int menuId, int menuSlotIndex) {
        return new InspectCapabilitySource(Kind.ITEM, null, null, -1, null, menuId, menuSlotIndex, stack);
    }

    public static InspectCapabilitySource item(ItemStack stack) {
        return item(stack, -1, -1);
    }
}
