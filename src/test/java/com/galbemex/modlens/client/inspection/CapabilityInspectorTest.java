/*
 * Checks the one-line capability summaries for a plain block whose item and fluid handlers are
 * registered anew between assertions, covering slot sampling, sums that would overflow and the cap
 * on listed fluid names. unsided inspects the block at POS and reads the entry under the UNSIDED
 * key from group 0 (items) or group 1 (fluids).
 */
package com.galbemex.modlens.client.inspection;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.galbemex.modlens.Game;

import java.nio.file.Path;
import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.fluid.FluidResource;
import net.neoforged.neoforge.transfer.item.ItemResource;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CapabilityInspectorTest {
    private static final BlockPos POS = new BlockPos(9, 64, 9);

    @TempDir
    Path gameDirectory;

    /** Every slot holds the same resource and amount. */
    private record Same<T>(List<T> resources, long amount) implements ResourceHandler<T> {
        @Override
        public int size() {
            return resources.size();
        }

        @Override
        public T getResource(int index) {
            return resources.get(index);
        }

        @Override
        public long getAmountAsLong(int index) {
            return amount;
        }

        @Override
        public long getCapacityAsLong(int index, T resource) {
            // Every slot reports Long.MAX_VALUE capacity, so the capacity sum of several tanks
            // exceeds the long range.
            return Long.MAX_VALUE;
        }
    }

    private static InspectionValue unsided(int group) {
        Minecraft minecraft = Minecraft.getInstance();
        return CapabilityInspector.inspect(minecraft, InspectCapabilitySource.block(POS)).get(group).entries().get("UNSIDED");
    }

    @Test
    void summariesSampleSaturateAndNameAtMostThreeFluids() {
        // The Game is built only so Minecraft.getInstance() has a level to place the block in.
        new Game(gameDirectory);
        Block block = new Block(Component.literal("Tank"), 1.0F);
        Minecraft.getInstance().level.setBlock(POS, new BlockState(block, 1.0F, false, true), null);
        ItemResource stone = new ItemResource(example.ExampleWorld.COBBLESTONE);

        Capabilities.Item.BLOCK.registerBlock((level, pos, state, blockEntity, side) -> new Same<>(List.of(stone, stone, ItemResource.EMPTY), Long.MAX_VALUE), block);
        // Two slots of Long.MAX_VALUE would overflow a long, yet the total stays at Long.MAX_VALUE
        // rather than wrapping; the EMPTY slot counts toward slots but not used.
        assertEquals("YES · 3 slots · 2 used · 9,223,372,036,854,775,807 items", unsided(0).value());
        Capabilities.Item.BLOCK.registerBlock((level, pos, state, blockEntity, side) -> new Same<>(IntStream.range(0, 100).mapToObj(i -> stone).toList(), 2), block);
        // Only the first 64 of 100 slots are read: 64 used slots holding 2 each give 128 items,
        // and the summary notes the sample.
        assertEquals("YES · 100 slots · 64 used · 128 items · sampled 64/100", unsided(0).value());

        List<FluidResource> fluids = IntStream.range(0, 4).mapToObj(i -> new FluidResource(
                BuiltInRegistries.FLUID.register(Identifier.fromNamespaceAndPath("test", "fluid" + i), new Fluid()))).toList();
        Capabilities.Fluid.BLOCK.registerBlock((level, pos, state, blockEntity, side) -> new Same<>(fluids, 250), block);
        // Four tanks of 250 give 1,000 mB, four Long.MAX_VALUE capacities stay at Long.MAX_VALUE,
        // and only the first three fluid names are listed.
        assertEquals("YES · 4 tanks · 1,000 / 9,223,372,036,854,775,807 mB · test:fluid0, test:fluid1, test:fluid2", unsided(1).value());
    }
}
