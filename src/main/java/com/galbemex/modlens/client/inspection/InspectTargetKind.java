package com.galbemex.modlens.client.inspection;

/**
 * The four kinds of thing a target can describe: a block, a block entity, an item stack or an
 * entity.
 */
public enum InspectTargetKind {
    BLOCK,
    BLOCK_ENTITY,
    ITEM_STACK,
    ENTITY
}
