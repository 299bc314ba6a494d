// Stand-in for NeoForge's Capabilities (stubs/, see README): item, fluid and energy transfer for
// blocks, entities and items.
package net.neoforged.neoforge.capabilities;

import net.minecraft.core.Direction;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.access.ItemAccess;
import net.neoforged.neoforge.transfer.energy.EnergyHandler;
import net.neoforged.neoforge.transfer.fluid.FluidResource;
import net.neoforged.neoforge.transfer.item.ItemResource;

/**
 * These capabilities are bare instances without the identifier and handler class NeoForge creates
 * each under; only item, fluid and energy transfer are present.
 */
public final class Capabilities {
    private Capabilities() {
    }

    public static final class Item {
        public static final BlockCapability<ResourceHandler<ItemResource>, Direction> BLOCK = new BlockCapability<>();
        public static final EntityCapability<ResourceHandler<ItemResource>, Void> ENTITY = new EntityCapability<>();
        public static final ItemCapability<ResourceHandler<ItemResource>, ItemAccess> ITEM = new ItemCapability<>();

        private Item() {
        }
    }

    public static final class Fluid {
        public static final BlockCapability<ResourceHandler<FluidResource>, Direction> BLOCK = new BlockCapability<>();
        public static final EntityCapability<ResourceHandler<FluidResource>, Direction> ENTITY = new EntityCapability<>();
        public static final ItemCapability<ResourceHandler<FluidResource>, ItemAccess> ITEM = new ItemCapability<>();

        private Fluid() {
        }
    }

    public static final class Energy {
        public static final BlockCapability<EnergyHandler, Direction> BLOCK = new BlockCapability<>();
        public static final EntityCapability<EnergyHandler, Direction> ENTITY = new EntityCapability<>();
        public static final ItemCapability<EnergyHandler, ItemAccess> ITEM = new ItemCapability<>();

        private Energy() {
        }
    }
}
