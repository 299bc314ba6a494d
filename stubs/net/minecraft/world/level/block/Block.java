// Stand-in for Minecraft's Block (stubs/, see README): name and explosion resistance.
package net.minecraft.world.level.block;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/**
 * Name and resistance are passed in directly, not via BlockBehaviour.Properties.
 */
public class Block {
    private final Holder.Reference<Block> builtInRegistryHolder = new Holder.Reference<>();
    private final MutableComponent name;
    private final float explosionResistance;

    public Block(MutableComponent name, float explosionResistance) {
        this.name = name;
        this.explosionResistance = explosionResistance;
    }

    public MutableComponent getName() {
        return name;
    }

    public float getExplosionResistance() {
        return explosionResistance;
    }

    public Holder.Reference<Block> builtInRegistryHolder() {
        return builtInRegistryHolder;
    }
}
