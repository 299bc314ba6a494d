// Stand-in for NeoForge's transfer FluidResource (stubs/, see README): a fluid, or none.
package net.neoforged.neoforge.transfer.fluid;

import net.minecraft.world.level.material.Fluid;

public record FluidResource(Fluid value) {
    public static final FluidResource EMPTY = new FluidResource(null);

    public boolean isEmpty() {
        return value == null;
    }
}
