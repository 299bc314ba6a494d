package com.galbemex.modlens.client.inspection;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.access.ItemAccess;
import net.neoforged.neoforge.transfer.energy.EnergyHandler;
import net.neoforged.neoforge.transfer.fluid.FluidResource;
import net.neoforged.neoforge.transfer.item.ItemResource;

/**
 * Inspects NeoForge item, fluid and energy capabilities for a block, an entity or an item stack,
 * and returns three groups labelled "Item transfer", "Fluid transfer" and "Energy". Each group
 * maps row labels to values. Blocks get UNSIDED plus six sides, entities get one ENTITY row, and
 * items get one ITEM row. Each capability probe runs in its own try/catch, so a failing
 * third-party handler marks only its own row UNAVAILABLE, while a failure outside the probes turns
 * the whole result into single-row status groups. A missing handler is reported through
 * InspectionEnvironment.missingClientCapability. Present handlers are summarised from at most 64
 * slots or tanks, with sums that saturate instead of overflowing.
 */
public final class CapabilityInspector {
    /**
     * Caps how many indices are read per handler. A handler with 100 slots is summarised from
     * indices 0 to 63 and labelled "sampled 64/100", while the reported size stays 100.
     */
    private static final int MAX_SUMMARY_INDICES = 64;
    /**
     * Fixes the side row order. Because rows go into LinkedHashMaps after UNSIDED, every block
     * group lists UNSIDED, UP, DOWN, NORTH, SOUTH, EAST, WEST.
     */
    private static final List<Direction> SIDE_ORDER = List.of(
            Direction.UP,
            Direction.DOWN,
            Direction.NORTH,
            Direction.SOUTH,
            Direction.EAST,
            Direction.WEST
    );

    private CapabilityInspector() {
    }

    /**
     * A null source yields UNAVAILABLE status groups. Otherwise the source kind picks one of three
     * paths, and any RuntimeException or LinkageError from them, including the
     * NullPointerException a switch throws on a null kind, is logged and also gives UNAVAILABLE
     * groups.
     */
    public static List<InspectCapabilityGroup> inspect(Minecraft minecraft, InspectCapabilitySource source) {
        if (source == null) {
            return unavailableGroups();
        }
        try {
            return switch (source.kind()) {
                case BLOCK -> inspectBlock(minecraft, source.blockPos());
                case ENTITY -> inspectEntity(minecraft, source.entityId(), source.entityUuid());
                // The stack is resolved first, so menu-slot sources are inspected from the live
                // slot rather than from the captured stack.
                case ITEM -> inspectItem(minecraft, resolveItemStack(minecraft, source));
            };
        } catch (RuntimeException | LinkageError exception) {
            // Capability getters run third-party code. Never let that break inspection.
            InspectionDiagnostics.debugFailure(
                    "cap:root:" + source.kind(),
                    "Capability inspection failed for " + source.kind(),
                    exception
            );
            return unavailableGroups();
        }
    }

    /**
     * A negative menu id or slot index means the source is not tied to a menu, so its own stack is
     * used as is. Otherwise the slot is re-read from the open menu, and a copy is returned so the
     * probes never work on the slot's own stack.
     */
    private static ItemStack resolveItemStack(Minecraft minecraft, InspectCapabilitySource source) {
        if (source.menuId() < 0 || source.menuSlotIndex() < 0) {
            return source.itemStack();
        }
        // With no player or open menu, the slot cannot be resolved. EMPTY makes inspectItem report
        // UNKNOWN rather than UNAVAILABLE.
        if (minecraft.player == null || minecraft.player.containerMenu == null) {
            return ItemStack.EMPTY;
        }

        AbstractContainerMenu menu = minecraft.player.containerMenu;
        // Example: the source recorded menu 3 but the open menu is 5, or the slot index is 40 in a
        // 36-slot menu. Both return EMPTY and end as UNKNOWN.
        if (menu.containerId != source.menuId() || source.menuSlotIndex() >= menu.slots.size()) {
            // Stale menu/slot tuples are valid race outcomes. Treat them as unresolved.
            return ItemStack.EMPTY;
        }

        Slot slot = menu.getSlot(source.menuSlotIndex());
        return slot != null && slot.hasItem() ? slot.getItem().copy() : ItemStack.EMPTY;
    }

    /**
     * A missing level or position gives UNAVAILABLE groups. Otherwise the block state and block
     * entity are read once and shared by all 21 probes (3 capability types by 7 rows).
     */
    private static List<InspectCapabilityGroup> inspectBlock(Minecraft minecraft, BlockPos pos) {
        if (minecraft.level == null || pos == null) {
            return unavailableGroups();
        }

        BlockState state;
        BlockEntity blockEntity;
        try {
            state = minecraft.level.getBlockState(pos);
            blockEntity = minecraft.level.getBlockEntity(pos);
        } catch (RuntimeException exception) {
            InspectionDiagnostics.debugFailure(
                    "cap:block:resolve:" + pos,
                    "Unable to resolve block target for capability inspection at " + pos,
                    exception
            );
            return unavailableGroups();
        }

        Map<String, InspectionValue> itemRows = new LinkedHashMap<>();
        Map<String, InspectionValue> fluidRows = new LinkedHashMap<>();
        Map<String, InspectionValue> energyRows = new LinkedHashMap<>();

        // The null-side probes run first, so UNSIDED is the first row in each group.
        itemRows.put("UNSIDED", probeBlockItem(minecraft, pos, state, blockEntity, null));
        fluidRows.put("UNSIDED", probeBlockFluid(minecraft, pos, state, blockEntity, null));
        energyRows.put("UNSIDED", probeBlockEnergy(minecraft, pos, state, blockEntity, null));

        for (Direction side : SIDE_ORDER) {
            // The lower-case serialized side name becomes the row label, for example "north"
            // becomes "NORTH".
            String label = side.getSerializedName().toUpperCase(Locale.ROOT);
            itemRows.put(label, probeBlockItem(minecraft, pos, state, blockEntity, side));
            fluidRows.put(label, probeBlockFluid(minecraft, pos, state, blockEntity, side));
            energyRows.put(label, probeBlockEnergy(minecraft, pos, state, blockEntity, side));
        }

        return List.of(
                new InspectCapabilityGroup("Item transfer", itemRows),
                new InspectCapabilityGroup("Fluid transfer", fluidRows),
                new InspectCapabilityGroup("Energy", energyRows)
        );
    }

    /**
     * A non-null handler gives "YES · " plus the slot summary. A null handler is left to the
     * environment helper to describe. A thrown error is logged with type, position and side and
     * becomes UNAVAILABLE for this row only.
     */
    private static InspectionValue probeBlockItem(
            Minecraft minecraft,
            BlockPos pos,
            BlockState state,
            BlockEntity blockEntity,
            Direction side
    ) {
        try {
            ResourceHandler<ItemResource> handler = Capabilities.Item.BLOCK.getCapability(
                    minecraft.level,
                    pos,
                    state,
                    blockEntity,
                    side
            );
            return handler == null
                    ? InspectionEnvironment.missingClientCapability(minecraft)
                    : InspectionValue.of("YES · " + summarizeItems(handler));
        } catch (RuntimeException | LinkageError exception) {
            logProbeFailure("block item", pos, side, exception);
            return InspectionValue.unavailable("UNAVAILABLE");
        }
    }

    /**
     * Same contract as the item probe, using the fluid block capability and the tank summary.
     */
    private static InspectionValue probeBlockFluid(
            Minecraft minecraft,
            BlockPos pos,
            BlockState state,
            BlockEntity blockEntity,
            Direction side
    ) {
        try {
            ResourceHandler<FluidResource> handler = Capabilities.Fluid.BLOCK.getCapability(
                    minecraft.level,
                    pos,
                    state,
                    blockEntity,
                    side
            );
            return handler == null
                    ? InspectionEnvironment.missingClientCapability(minecraft)
                    : InspectionValue.of("YES · " + summarizeFluids(handler));
        } catch (RuntimeException | LinkageError exception) {
            logProbeFailure("block fluid", pos, side, exception);
            return InspectionValue.unavailable("UNAVAILABLE");
        }
    }

    /**
     * Same contract as the item probe, using the energy block capability and the FE summary.
     */
    private static InspectionValue probeBlockEnergy(
            Minecraft minecraft,
            BlockPos pos,
            BlockState state,
            BlockEntity blockEntity,
            Direction side
    ) {
        try {
            EnergyHandler handler = Capabilities.Energy.BLOCK.getCapability(
                    minecraft.level,
                    pos,
                    state,
                    blockEntity,
                    side
            );
            return handler == null
                    ? InspectionEnvironment.missingClientCapability(minecraft)
                    : InspectionValue.of("YES · " + summarizeEnergy(handler));
        } catch (RuntimeException | LinkageError exception) {
            logProbeFailure("block energy", pos, side, exception);
            return InspectionValue.unavailable("UNAVAILABLE");
        }
    }

    /**
     * The entity is looked up by its numeric id. When an expected UUID is given it must also
     * match. A null expected UUID skips that check. A missing or mismatched entity gives UNKNOWN,
     * while a missing level gives UNAVAILABLE.
     */
    private static List<InspectCapabilityGroup> inspectEntity(Minecraft minecraft, int entityId, UUID expectedUuid) {
        if (minecraft.level == null) {
            return unavailableGroups();
        }

        Entity entity = minecraft.level.getEntity(entityId);
        // If the id was recycled while the GUI was open, do not inspect a different entity.
        if (entity == null || (expectedUuid != null && !expectedUuid.equals(entity.getUUID()))) {
            return unknownGroups();
        }

        Map<String, InspectionValue> itemRows = new LinkedHashMap<>();
        Map<String, InspectionValue> fluidRows = new LinkedHashMap<>();
        Map<String, InspectionValue> energyRows = new LinkedHashMap<>();

        try {
            // The item capability is queried without a context argument, while fluid and energy
            // below pass a null context. Each of the three probes has its own try/catch, so one
            // failure leaves the other two rows intact.
            ResourceHandler<ItemResource> handler = entity.getCapability(Capabilities.Item.ENTITY);
            itemRows.put("ENTITY", handler == null
                    ? InspectionEnvironment.missingClientCapability(minecraft)
                    : InspectionValue.of("YES · " + summarizeItems(handler)));
        } catch (RuntimeException | LinkageError exception) {
            itemRows.put("ENTITY", InspectionValue.unavailable("UNAVAILABLE"));
            InspectionDiagnostics.debugFailure(
                    "cap:entity:item:" + entity.getType(),
                    "Entity item capability probe failed for " + entity,
                    exception
            );
        }

        try {
            ResourceHandler<FluidResource> handler = entity.getCapability(Capabilities.Fluid.ENTITY, null);
            fluidRows.put("ENTITY", handler == null
                    ? InspectionEnvironment.missingClientCapability(minecraft)
                    : InspectionValue.of("YES · " + summarizeFluids(handler)));
        } catch (RuntimeException | LinkageError exception) {
            fluidRows.put("ENTITY", InspectionValue.unavailable("UNAVAILABLE"));
            InspectionDiagnostics.debugFailure(
                    "cap:entity:fluid:" + entity.getType(),
                    "Entity fluid capability probe failed for " + entity,
                    exception
            );
        }

        try {
            EnergyHandler handler = entity.getCapability(Capabilities.Energy.ENTITY, null);
            energyRows.put("ENTITY", handler == null
                    ? InspectionEnvironment.missingClientCapability(minecraft)
                    : InspectionValue.of("YES · " + summarizeEnergy(handler)));
        } catch (RuntimeException | LinkageError exception) {
            energyRows.put("ENTITY", InspectionValue.unavailable("UNAVAILABLE"));
            InspectionDiagnostics.debugFailure(
                    "cap:entity:energy:" + entity.getType(),
                    "Entity energy capability probe failed for " + entity,
                    exception
            );
        }

        return List.of(
                new InspectCapabilityGroup("Item transfer", itemRows),
                new InspectCapabilityGroup("Fluid transfer", fluidRows),
                new InspectCapabilityGroup("Energy", energyRows)
        );
    }

    /**
     * A null or empty stack gives UNKNOWN. Otherwise all probes work on a fresh copy through one
     * ItemAccess, and if building that access throws, every group becomes UNAVAILABLE.
     */
    private static List<InspectCapabilityGroup> inspectItem(Minecraft minecraft, ItemStack stack) {
        if (stack == null || stack.isEmpty()) {
            return unknownGroups();
        }

        ItemStack workingCopy = stack.copy();
        ItemAccess access;
        try {
            access = ItemAccess.forStack(workingCopy);
        } catch (RuntimeException exception) {
            InspectionDiagnostics.debugFailure(
                    "cap:item:access:" + stack.getItem(),
                    "Unable to create read-only item capability access for " + stack,
                    exception
            );
            return unavailableGroups();
        }

        Map<String, InspectionValue> itemRows = new LinkedHashMap<>();
        Map<String, InspectionValue> fluidRows = new LinkedHashMap<>();
        Map<String, InspectionValue> energyRows = new LinkedHashMap<>();

        try {
            // Each item probe fills only the ITEM row of its own group. On failure that row
            // becomes UNAVAILABLE and the next probe still runs.
            ResourceHandler<ItemResource> handler = access.getCapability(Capabilities.Item.ITEM);
            itemRows.put("ITEM", handler == null
                    ? InspectionEnvironment.missingClientCapability(minecraft)
                    : InspectionValue.of("YES · " + summarizeItems(handler)));
        } catch (RuntimeException | LinkageError exception) {
            itemRows.put("ITEM", InspectionValue.unavailable("UNAVAILABLE"));
            InspectionDiagnostics.debugFailure(
                    "cap:item:item:" + stack.getItem(),
                    "Item item-capability probe failed for " + stack,
                    exception
            );
        }

        try {
            ResourceHandler<FluidResource> handler = access.getCapability(Capabilities.Fluid.ITEM);
            fluidRows.put("ITEM", handler == null
                    ? InspectionEnvironment.missingClientCapability(minecraft)
                    : InspectionValue.of("YES · " + summarizeFluids(handler)));
        } catch (RuntimeException | LinkageError exception) {
            fluidRows.put("ITEM", InspectionValue.unavailable("UNAVAILABLE"));
            InspectionDiagnostics.debugFailure(
                    "cap:item:fluid:" + stack.getItem(),
                    "Item fluid-capability probe failed for " + stack,
                    exception
            );
        }

        try {
            EnergyHandler handler = access.getCapability(Capabilities.Energy.ITEM);
            energyRows.put("ITEM", handler == null
                    ? InspectionEnvironment.missingClientCapability(minecraft)
                    : InspectionValue.of("YES · " + summarizeEnergy(handler)));
        } catch (RuntimeException | LinkageError exception) {
            energyRows.put("ITEM", InspectionValue.unavailable("UNAVAILABLE"));
            InspectionDiagnostics.debugFailure(
                    "cap:item:energy:" + stack.getItem(),
                    "Item energy-capability probe failed for " + stack,
                    exception
            );
        }

        return List.of(
                new InspectCapabilityGroup("Item transfer", itemRows),
                new InspectCapabilityGroup("Fluid transfer", fluidRows),
                new InspectCapabilityGroup("Energy", energyRows)
        );
    }

    /**
     * A negative size is treated as 0. Amounts are clamped at 0 and summed with saturation, and a
     * slot counts as used only with a non-null, non-empty resource and a positive amount. Example:
     * three slots holding 64, 0 and 10 with resources in the first and third give "3 slots · 2
     * used · 74 items". Used and item counts cover sampled slots only.
     */
    private static String summarizeItems(ResourceHandler<ItemResource> handler) {
        int size = Math.max(0, handler.size());
        int sample = Math.min(size, MAX_SUMMARY_INDICES);
        long amount = 0L;
        int occupied = 0;
        for (int index = 0; index < sample; index++) {
            ItemResource resource = handler.getResource(index);
            long stored = Math.max(0L, handler.getAmountAsLong(index));
            amount = saturatingAdd(amount, stored);
            if (resource != null && !resource.isEmpty() && stored > 0L) {
                occupied++;
            }
        }

        String summary = size + " slots · " + occupied + " used · " + formatLong(amount) + " items";
        if (size > sample) {
            summary += " · sampled " + sample + "/" + size;
        }
        return summary;
    }

    /**
     * Sums stored amount and capacity over the sampled tanks and lists up to three distinct fluid
     * ids. A null resource is replaced by EMPTY before the capacity query. Once three ids are
     * collected, later fluids are not listed.
     */
    private static String summarizeFluids(ResourceHandler<FluidResource> handler) {
        int size = Math.max(0, handler.size());
        int sample = Math.min(size, MAX_SUMMARY_INDICES);
        long amount = 0L;
        long capacity = 0L;
        List<String> fluids = new ArrayList<>();

        for (int index = 0; index < sample; index++) {
            FluidResource resource = handler.getResource(index);
            if (resource == null) {
                resource = FluidResource.EMPTY;
            }
            long stored = Math.max(0L, handler.getAmountAsLong(index));
            amount = saturatingAdd(amount, stored);
            capacity = saturatingAdd(capacity, Math.max(0L, handler.getCapacityAsLong(index, resource)));
            if (!resource.isEmpty() && fluids.size() < 3) {
                Identifier key = BuiltInRegistries.FLUID.getKey(resource.value());
                // Falls back to the resource's toString when the fluid has no registry key.
                String id = key == null ? resource.toString() : key.toString();
                if (!fluids.contains(id)) {
                    fluids.add(id);
                }
            }
        }

        // Example: two tanks of 4,000 mB capacity, one holding 1,000 mB of water, give "2 tanks ·
        // 1,000 / 8,000 mB · minecraft:water". Only size 1 uses the singular, so 0 reads "0
        // tanks".
        String summary = size + (size == 1 ? " tank" : " tanks") + " · " + formatLong(amount) + " / " + formatLong(capacity) + " mB";
        if (!fluids.isEmpty()) {
            summary += " · " + String.join(", ", fluids);
        }
        if (size > sample) {
            summary += " · sampled " + sample + "/" + size;
        }
        return summary;
    }

    private static String summarizeEnergy(EnergyHandler handler) {
        // Negative stored or capacity values are shown as 0.
        long stored = Math.max(0L, handler.getAmountAsLong());
        long capacity = Math.max(0L, handler.getCapacityAsLong());
        return formatLong(stored) + " / " + formatLong(capacity) + " FE";
    }

    private static List<InspectCapabilityGroup> unavailableGroups() {
        return statusGroups(InspectionValue.unavailable("UNAVAILABLE"));
    }

    private static List<InspectCapabilityGroup> unknownGroups() {
        return statusGroups(InspectionValue.unknown("UNKNOWN"));
    }

    /**
     * Builds the same three group labels as a real inspection, each with one "Status" row holding
     * the given value. This keeps failure and unknown results in the same shape as real ones.
     */
    private static List<InspectCapabilityGroup> statusGroups(InspectionValue value) {
        return List.of(
                new InspectCapabilityGroup("Item transfer", Map.of("Status", value)),
                new InspectCapabilityGroup("Fluid transfer", Map.of("Status", value)),
                new InspectCapabilityGroup("Energy", Map.of("Status", value))
        );
    }

    /**
     * The diagnostic key combines probe type, position and side. The unsided probe has a null
     * side, which prints as "null" in both key and message.
     */
    private static void logProbeFailure(String type, BlockPos pos, Direction side, Throwable throwable) {
        InspectionDiagnostics.debugFailure(
                "cap:block:" + type + ":" + pos + ":" + side,
                type + " capability probe failed at " + pos + " side " + side,
                throwable
        );
    }

    /**
     * Every caller passes a non-negative increment, so only upward overflow is checked. Example:
     * current at Long.MAX_VALUE minus 5 plus 10 returns Long.MAX_VALUE instead of wrapping
     * negative.
     */
    private static long saturatingAdd(long current, long increment) {
        if (increment > 0L && current > Long.MAX_VALUE - increment) {
            return Long.MAX_VALUE;
        }
        return current + increment;
    }

    /**
     * With Locale.ROOT, grouping uses commas whatever the user's locale, so 1234567 becomes
     * "1,234,567".
     */
    private static String formatLong(long value) {
        return String.format(Locale.ROOT, "%,d", value);
    }
}
