/*
 * Builds inspection snapshots (InspectTarget) of the hovered item in an open container screen, or
 * of the block or entity under the crosshair. resolve and resolveCommandTarget choose what to
 * inspect, and refresh rebuilds a snapshot from the capability source stored in an earlier one.
 * Each resolver fills an insertion-ordered overview map that starts with the environment rows,
 * then adds tag groups and data groups (data components, NeoForge attachments). Each group is
 * captured inside its own catch block, so one failure yields an "unavailable" group instead of
 * losing the whole target. The public entry points catch RuntimeException and LinkageError, log
 * them through InspectionDiagnostics and return empty.
 */
package com.galbemex.modlens.client.inspection;

import com.google.gson.JsonElement;
import com.mojang.serialization.JsonOps;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.TypedDataComponent;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.RegistryOps;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.attachment.IAttachmentHolder;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class TargetResolver {
    /**
     * Maximum length of a value preview: limitPreview keeps 259 characters and appends an
     * ellipsis, so a trimmed preview is exactly this long.
     */
    private static final int MAX_VALUE_PREVIEW = 260;

    private TargetResolver() {
    }

    /**
     * Returns empty when there is no player or level. With a container screen open, only a hovered
     * slot holding an item counts; hovering empty space returns empty and does not fall back to
     * the world target.
     */
    public static Optional<InspectTarget> resolve(Minecraft minecraft) {
        try {
            if (minecraft.player == null || minecraft.level == null) {
                return Optional.empty();
            }
            if (minecraft.gui.screen() instanceof AbstractContainerScreen<?> containerScreen) {
                Slot slot = containerScreen.getHoveredSlot();
                if (slot == null || !slot.hasItem()) {
                    return Optional.empty();
                }
                // The index in the menu's slot list is what resolveLiveItem later passes to
                // menu.getSlot to find the same slot again. It is -1 if the slot is not in the
                // list, which resolveItem shows as unknown and resolveLiveItem rejects.
                int menuSlotIndex = containerScreen.getMenu().slots.indexOf(slot);
                return Optional.of(resolveItem(minecraft, slot, containerScreen.getMenu().containerId, menuSlotIndex, null));
            }
            // Any other open screen blocks world resolution, so the crosshair target behind a
            // non-container screen is not inspected.
            if (minecraft.gui.screen() != null) {
                return Optional.empty();
            }
            return resolveWorldTarget(minecraft);
        } catch (RuntimeException | LinkageError exception) {
            InspectionDiagnostics.debugFailure("target:resolve", "ModLens failed to inspect the current target", exception);
            return Optional.empty();
        }
    }

    /**
     * Unlike resolve, this ignores whatever screen is open and never looks at container slots; it
     * goes straight to the crosshair hit.
     */
    public static Optional<InspectTarget> resolveCommandTarget(Minecraft minecraft) {
        try {
            if (minecraft.player == null || minecraft.level == null) {
                return Optional.empty();
            }
            return resolveWorldTarget(minecraft);
        } catch (RuntimeException | LinkageError exception) {
            InspectionDiagnostics.debugFailure("target:command", "ModLens failed to inspect the command target", exception);
            return Optional.empty();
        }
    }

    /**
     * Reads the client's current crosshair result. A null or MISS result gives empty, and hit
     * types other than block or entity also fall through to empty. A null previous means tags are
     * always captured fresh here.
     */
    private static Optional<InspectTarget> resolveWorldTarget(Minecraft minecraft) {
        HitResult hitResult = minecraft.hitResult;
        if (hitResult == null || hitResult.getType() == HitResult.Type.MISS) {
            return Optional.empty();
        }
        if (hitResult instanceof BlockHitResult blockHitResult) {
            return Optional.of(resolveBlock(
                    minecraft,
                    blockHitResult.getBlockPos(),
                    blockHitResult.getDirection(),
                    null));
        }
        if (hitResult instanceof EntityHitResult entityHitResult) {
            return Optional.of(resolveEntity(minecraft, entityHitResult.getEntity(), null));
        }
        return Optional.empty();
    }

    /**
     * Rebuilds the target from the stored source rather than from the crosshair, so the view
     * follows a block position, an entity or a menu slot even after the player looks away. Passing
     * previous lets each resolver reuse its tag groups when the identity is unchanged.
     */
    public static Optional<InspectTarget> refresh(Minecraft minecraft, InspectTarget previous) {
        try {
            if (previous == null || minecraft.player == null || minecraft.level == null) {
                return Optional.empty();
            }
            InspectCapabilitySource source = previous.capabilitySource();
            if (source == null) {
                return Optional.empty();
            }
            return switch (source.kind()) {
                // Reads whatever block is at the stored position now. If it was replaced,
                // sameIdentity fails in resolveBlock and the tags are recaptured.
                case BLOCK -> source.blockPos() == null
                        ? Optional.empty()
                        : Optional.of(resolveBlock(minecraft, source.blockPos(), source.blockHitFace(), previous));
                case ENTITY -> {
                    // A runtime entity id alone could now point at a different entity, so the
                    // stored UUID must also match. A missing entity, a missing stored UUID or a
                    // mismatch all return empty.
                    Entity entity = minecraft.level.getEntity(source.entityId());
                    if (entity == null
                            || source.entityUuid() == null
                            || !source.entityUuid().equals(entity.getUUID())) {
                        yield Optional.empty();
                    }
                    yield Optional.of(resolveEntity(minecraft, entity, previous));
                }
                case ITEM -> resolveLiveItem(minecraft, source, previous);
            };
        } catch (RuntimeException | LinkageError exception) {
            // Including the registry id in the key logs failures for different targets under
            // separate keys.
            String key = previous == null ? "target:refresh" : "target:refresh:" + previous.registryId();
            InspectionDiagnostics.debugFailure(key, "ModLens live refresh failed for " + (previous == null ? "target" : previous.registryId()), exception);
            return Optional.empty();
        }
    }

    /**
     * The item is found again only while the menu with the same containerId is still open. For
     * example, with menuId 3 and menuSlotIndex 5, an open menu with containerId 3 and 46 slots
     * yields slot 5. If the open menu's containerId is 4, or the index is negative or at least the
     * slot count, the result is empty.
     */
    private static Optional<InspectTarget> resolveLiveItem(Minecraft minecraft, InspectCapabilitySource source, InspectTarget previous) {
        if (minecraft.player == null || source.menuId() < 0 || source.menuSlotIndex() < 0) {
            return Optional.empty();
        }
        AbstractContainerMenu menu = minecraft.player.containerMenu;
        if (menu == null || menu.containerId != source.menuId() || source.menuSlotIndex() >= menu.slots.size()) {
            return Optional.empty();
        }
        Slot slot = menu.getSlot(source.menuSlotIndex());
        if (slot == null || !slot.hasItem()) {
            return Optional.empty();
        }
        return Optional.of(resolveItem(minecraft, slot, source.menuId(), source.menuSlotIndex(), previous));
    }

    /**
     * The overview is a LinkedHashMap, so rows appear in insertion order: environment first, then
     * position and block properties. The kind is BLOCK_ENTITY whenever a block entity exists at
     * the position, which affects both the tag groups and the data groups.
     */
    private static InspectTarget resolveBlock(Minecraft minecraft, BlockPos pos, Direction hitFace, InspectTarget previous) {
        BlockState state = minecraft.level.getBlockState(pos);
        BlockEntity blockEntity = minecraft.level.getBlockEntity(pos);
        Identifier blockId = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        Map<String, InspectionValue> overview = new LinkedHashMap<>();
        appendEnvironmentOverview(minecraft, overview);
        overview.put("Position", value(pos.getX() + ", " + pos.getY() + ", " + pos.getZ()));
        // The hit face comes from the stored source during refresh and may be null there; a null
        // face is shown as unknown.
        overview.put("Hit face", hitFace == null ? InspectionValue.unknown() : value(hitFace.getSerializedName()));
        overview.put("Destroy speed", value(formatFloat(state.getDestroySpeed(minecraft.level, pos))));
        overview.put("Explosion resistance", value(formatFloat(baseExplosionResistance(state))));
        overview.put("Correct tool required", value(Boolean.toString(state.requiresCorrectToolForDrops())));
        overview.put("Can occlude", value(Boolean.toString(state.canOcclude())));
        InspectTargetKind kind = blockEntity == null ? InspectTargetKind.BLOCK : InspectTargetKind.BLOCK_ENTITY;
        // Tags depend only on the block and block entity type, so they are reused while the kind
        // and block id stay the same. A change from BLOCK to BLOCK_ENTITY still forces a
        // recapture, because the kind differs.
        boolean sameIdentity = sameIdentity(previous, kind, blockId);
        List<InspectTagGroup> tagGroups;
        if (sameIdentity) {
            tagGroups = previous.tagGroups();
        } else {
            List<InspectTagGroup> captured = new ArrayList<>();
            captured.add(captureTags("Block tags", state.getBlock().builtInRegistryHolder()));
            if (blockEntity != null) {
                captured.add(captureTags("Block entity type tags", blockEntity.getType().builtInRegistryHolder()));
            }
            // Copied into an immutable list so the snapshot's tag list cannot change after it is
            // built.
            tagGroups = List.copyOf(captured);
        }
        List<InspectDataGroup> dataGroups = new ArrayList<>();
        // When the client runs against a remote server, InspectionEnvironment.isRemoteClient
        // reports this, and a missing block entity is shown as unknown with a server-access note;
        // otherwise it is shown as none.
        if (blockEntity == null) {
            overview.put(
                    "Block entity",
                    InspectionEnvironment.isRemoteClient(minecraft)
                            ? InspectionValue.unknown("SERVER ACCESS REQUIRED · none client-visible")
                            : InspectionValue.none());
        } else {
            overview.put("Block entity type", value(BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(blockEntity.getType()).toString()));
            overview.put("Block entity class", value(blockEntity.getClass().getName()));
            // Components and attachments are captured by separate guarded calls, so a failure in
            // one still leaves the other group populated.
            dataGroups.add(captureBlockEntityComponents(
                    "Block entity data components (client-visible)",
                    blockEntity,
                    minecraft));
            dataGroups.add(captureAttachments("NeoForge attachments (client-visible)", blockEntity));
        }

        Map<String, InspectionValue> stateData = new LinkedHashMap<>();
        // Each block-state property name maps to the name of its current value, in the order
        // getValues supplies them.
        state.getValues().forEach(propertyValue -> stateData.put(propertyValue.property().getName(), value(propertyValue.valueName())));
        // Blocks without properties get a placeholder row, so the state section is never empty.
        if (stateData.isEmpty()) {
            stateData.put("Properties", InspectionValue.none());
        }

        // The capability source stores the position and hit face that refresh later reads to
        // resolve the block again.
        return new InspectTarget(
                kind,
                blockId,
                state.getBlock().getName().getString(),
                state.getBlock().getClass().getName(),
                overview,
                stateData,
                tagGroups,
                dataGroups,
                InspectCapabilitySource.block(pos, hitFace));
    }

    /**
     * Entities have no block-state section, so state data is an empty map. The only data group is
     * attachments, and the source built from the entity supplies the id and UUID that refresh
     * compares.
     */
    private static InspectTarget resolveEntity(Minecraft minecraft, Entity entity, InspectTarget previous) {
        Identifier entityId = BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType());
        Map<String, InspectionValue> overview = new LinkedHashMap<>();
        appendEnvironmentOverview(minecraft, overview);
        overview.put("Runtime entity ID", value(Integer.toString(entity.getId())));
        overview.put("UUID", value(entity.getStringUUID()));
        // Keeps the first 8 characters, which for a standard hyphenated UUID string is its first
        // group.
        overview.put("UUID short", value(shortUuid(entity.getStringUUID())));
        overview.put("Position", value(formatPosition(entity.getX(), entity.getY(), entity.getZ())));
        BlockPos blockPos = entity.blockPosition();
        overview.put("Block position", value(blockPos.getX() + ", " + blockPos.getY() + ", " + blockPos.getZ()));
        overview.put("Alive", value(Boolean.toString(entity.isAlive())));
        // Living entities show health as current over maximum, for example "18.50 / 20.00". Other
        // entities get none in both rows, so the same keys are present for every entity.
        if (entity instanceof LivingEntity livingEntity) {
            overview.put("Health", value(formatFloat(livingEntity.getHealth()) + " / " + formatFloat(livingEntity.getMaxHealth())));
            overview.put("Armor", value(Integer.toString(livingEntity.getArmorValue())));
        } else {
            overview.put("Health", InspectionValue.none());
            overview.put("Armor", InspectionValue.none());
        }

        List<InspectTagGroup> tagGroups = sameIdentity(previous, InspectTargetKind.ENTITY, entityId)
                ? previous.tagGroups()
                : List.of(captureTags("Entity type tags", entity.getType().builtInRegistryHolder()));
        return new InspectTarget(
                InspectTargetKind.ENTITY,
                entityId,
                entity.getDisplayName().getString(),
                entity.getClass().getName(),
                overview,
                Map.of(),
                tagGroups,
                List.of(captureAttachments("NeoForge attachments (client-visible)", entity)),
                InspectCapabilitySource.entity(entity));
    }

    /**
     * "Slot" is the index inside the slot's own container, while "Menu slot" is the position in
     * the menu's slot list. These can differ, for example for player inventory slots shown inside
     * a chest menu.
     */
    private static InspectTarget resolveItem(Minecraft minecraft, Slot slot, int menuId, int menuSlotIndex, InspectTarget previous) {
        ItemStack stack = slot.getItem();
        Identifier itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
        Map<String, InspectionValue> overview = new LinkedHashMap<>();
        appendEnvironmentOverview(minecraft, overview);
        overview.put("Slot", value(Integer.toString(slot.getContainerSlot())));
        overview.put("Menu slot", menuSlotIndex < 0 ? InspectionValue.unknown() : value(Integer.toString(menuSlotIndex)));
        overview.put("Count", value(Integer.toString(stack.getCount())));
        overview.put("Max stack size", value(Integer.toString(stack.getMaxStackSize())));
        overview.put("Damageable", value(Boolean.toString(stack.isDamageableItem())));
        if (stack.isDamageableItem()) {
            overview.put("Durability damage", value(Integer.toString(stack.getDamageValue())));
            overview.put("Max durability", value(Integer.toString(stack.getMaxDamage())));
            // Clamped at zero. Max 250 with damage 40 gives 210; damage 260 gives 0 rather than
            // -10.
            overview.put("Durability left", value(Integer.toString(Math.max(0, stack.getMaxDamage() - stack.getDamageValue()))));
        } else {
            overview.put("Durability damage", InspectionValue.none());
            overview.put("Max durability", InspectionValue.none());
            overview.put("Durability left", InspectionValue.none());
        }

        // Tags depend only on the item type, so they are reused while the kind and item id match
        // the previous snapshot.
        List<InspectTagGroup> tagGroups = sameIdentity(previous, InspectTargetKind.ITEM_STACK, itemId)
                ? previous.tagGroups()
                : List.of(captureTags("Item tags", stack.getItem().builtInRegistryHolder()));
        return new InspectTarget(
                InspectTargetKind.ITEM_STACK,
                itemId,
                stack.getHoverName().getString(),
                stack.getItem().getClass().getName(),
                overview,
                Map.of(),
                tagGroups,
                List.of(captureComponents("Item data components", stack.getComponents(), minecraft)),
                InspectCapabilitySource.item(stack, menuId, menuSlotIndex));
    }

    /**
     * Every resolver calls this before any other put, so these two rows always lead the overview.
     */
    private static void appendEnvironmentOverview(Minecraft minecraft, Map<String, InspectionValue> overview) {
        overview.put("Data scope", InspectionEnvironment.dataScope(minecraft));
        overview.put("Server-only data", InspectionEnvironment.serverOnlyData(minecraft));
    }

    /**
     * A null previous never matches, so a first resolve always captures tags.
     */
    private static boolean sameIdentity(InspectTarget previous, InspectTargetKind kind, Identifier registryId) {
        return previous != null && previous.kind() == kind && previous.registryId().equals(registryId);
    }

    /**
     * Tags are formatted and then sorted alphabetically for a stable display order. Any failure
     * yields an unavailable group for this label only, logged under a key built from the label.
     */
    private static <T> InspectTagGroup captureTags(String label, Holder<T> holder) {
        try {
            List<String> tags = holder.tags()
                    .map(TargetResolver::formatTag)
                    .sorted()
                    .toList();
            return InspectTagGroup.of(label, tags);
        } catch (RuntimeException | LinkageError exception) {
            InspectionDiagnostics.debugFailure("tags:" + label, "Tag inspection failed for " + label, exception);
            return InspectTagGroup.unavailable(label);
        }
    }

    /**
     * collectComponents runs code belonging to the block entity, so its failures are caught here
     * with a log key that names the block entity type.
     */
    private static InspectDataGroup captureBlockEntityComponents(
            String label,
            BlockEntity blockEntity,
            Minecraft minecraft) {
        try {
            return captureComponents(label, blockEntity.collectComponents(), minecraft);
        } catch (RuntimeException | LinkageError exception) {
            InspectionDiagnostics.debugFailure(
                    "components:blockentity:" + blockEntity.getType(),
                    "Block entity component collection failed for " + blockEntity.getType(),
                    exception);
            return InspectDataGroup.unavailable(label);
        }
    }

    /**
     * An empty component map gives a "none" group, which is distinct from the "unavailable" group
     * returned on failure. Components are sorted by their id string so the rows keep a stable
     * order between refreshes.
     */
    private static InspectDataGroup captureComponents(
            String label,
            DataComponentMap components,
            Minecraft minecraft) {
        try {
            if (components.isEmpty()) {
                return InspectDataGroup.none(label);
            }
            List<TypedDataComponent<?>> sorted = components.stream()
                    .sorted(Comparator.comparing(TargetResolver::componentId))
                    .toList();
            Map<String, InspectionValue> values = new LinkedHashMap<>();
            for (TypedDataComponent<?> component : sorted) {
                String id = componentId(component);
                values.put(id, encodeComponent(component, minecraft));
            }
            return InspectDataGroup.of(label, values);
        } catch (RuntimeException | LinkageError exception) {
            InspectionDiagnostics.debugFailure("components:" + label, "Data component inspection failed for " + label, exception);
            return InspectDataGroup.unavailable(label);
        }
    }

    private static String componentId(TypedDataComponent<?> component) {
        Identifier id = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(component.type());
        return id == null ? "<unregistered>" : id.toString();
    }

    /**
     * Transient components are shown only as present with their class name. Other components are
     * encoded to JSON through registry-aware ops, which need the level's registry access, so
     * minecraft.level must be non-null; the callers check this on entry. If encoding reports an
     * error, the value's own preview is used. If encoding throws, only presence and the class name
     * are shown.
     */
    private static InspectionValue encodeComponent(TypedDataComponent<?> component, Minecraft minecraft) {
        try {
            if (component.type().isTransient()) {
                return value("PRESENT (transient · " + simpleClassName(component.value()) + ")");
            }
            RegistryOps<JsonElement> ops = RegistryOps.create(JsonOps.INSTANCE, minecraft.level.registryAccess());
            Optional<JsonElement> encoded = component.encodeValue(ops).result();
            if (encoded.isPresent()) {
                return value(limitPreview(encoded.get().toString()));
            }
            return value(safeObjectPreview(component.value()));
        } catch (RuntimeException | LinkageError exception) {
            InspectionDiagnostics.debugFailure("component:value:" + componentId(component), "Data component value encoding failed for " + componentId(component), exception);
            return value("PRESENT (" + simpleClassName(component.value()) + ")");
        }
    }

    /**
     * Returns none early when the holder reports no attachments. Otherwise every registered
     * attachment type is queried in id order, types the holder lacks are skipped, and only present
     * ones become rows, so the result can be an empty map.
     */
    private static InspectDataGroup captureAttachments(String label, IAttachmentHolder holder) {
        try {
            if (!holder.hasAttachments()) {
                return InspectDataGroup.none(label);
            }
            List<AttachmentType<?>> types = NeoForgeRegistries.ATTACHMENT_TYPES.stream()
                    .sorted(Comparator.comparing(TargetResolver::attachmentId))
                    .toList();
            Map<String, InspectionValue> values = new LinkedHashMap<>();
            for (AttachmentType<?> type : types) {
                captureAttachment(holder, type)
                        .ifPresent(entry -> values.put(entry.id(), entry.value()));
            }
            return InspectDataGroup.of(label, values);
        } catch (RuntimeException | LinkageError exception) {
            InspectionDiagnostics.debugFailure("attachments:" + label, "Attachment inspection failed for " + label, exception);
            return InspectDataGroup.unavailable(label);
        }
    }

    /**
     * A type that is reported present but yields null is shown as unknown. A type whose lookup
     * throws still gets a row marked unavailable, so the failure is visible rather than silently
     * dropped.
     */
    private static <T> Optional<AttachmentEntry> captureAttachment(
            IAttachmentHolder holder,
            AttachmentType<T> type) {
        try {
            if (!holder.hasData(type)) {
                return Optional.empty();
            }
            T attachment = holder.getExistingDataOrNull(type);
            if (attachment == null) {
                return Optional.of(new AttachmentEntry(attachmentId(type), InspectionValue.unknown()));
            }
            return Optional.of(new AttachmentEntry(attachmentId(type), value(safeObjectPreview(attachment))));
        } catch (RuntimeException | LinkageError exception) {
            String id = attachmentId(type);
            InspectionDiagnostics.debugFailure("attachment:value:" + id, "Attachment inspection failed for " + id, exception);
            return Optional.of(new AttachmentEntry(id, InspectionValue.unavailable()));
        }
    }

    private static String attachmentId(AttachmentType<?> type) {
        Identifier id = NeoForgeRegistries.ATTACHMENT_TYPES.getKey(type);
        return id == null ? "<unregistered>" : id.toString();
    }

    /**
     * Text components render through getString, and simple value types through String.valueOf. For
     * other objects, a toString that matches Object's default "ClassName@hash" form, or that
     * throws, is replaced with a PRESENT marker naming the class.
     */
    private static String safeObjectPreview(Object object) {
        if (object == null) {
            return "null";
        }
        if (object instanceof Component component) {
            return limitPreview(component.getString());
        }
        if (object instanceof CharSequence
                || object instanceof Number
                || object instanceof Boolean
                || object instanceof Enum<?>
                || object instanceof Identifier) {
            return limitPreview(String.valueOf(object));
        }
        try {
            String text = String.valueOf(object);
            String defaultPrefix = object.getClass().getName() + "@";
            if (text.startsWith(defaultPrefix)) {
                return "PRESENT (" + simpleClassName(object) + ")";
            }
            return limitPreview(text);
        } catch (RuntimeException | LinkageError ignored) {
            return "PRESENT (" + simpleClassName(object) + ")";
        }
    }

    private static String simpleClassName(Object object) {
        if (object == null) {
            return "null";
        }
        // Anonymous classes have an empty simple name, so the fully qualified name is used
        // instead.
        String simple = object.getClass().getSimpleName();
        return simple.isEmpty() ? object.getClass().getName() : simple;
    }

    private static String limitPreview(String value) {
        if (value == null) {
            return "";
        }
        // Newlines, carriage returns and tabs become spaces so the preview fits on one row. A
        // 300-character value becomes its first 259 characters plus "…".
        String singleLine = value.replace('\n', ' ').replace('\r', ' ').replace('\t', ' ');
        if (singleLine.length() <= MAX_VALUE_PREVIEW) {
            return singleLine;
        }
        return singleLine.substring(0, MAX_VALUE_PREVIEW - 1) + "…";
    }

    /**
     * Reads the block type's base resistance, not a position- or state-aware value.
     */
    private static float baseExplosionResistance(BlockState state) {
        return state.getBlock().getExplosionResistance();
    }

    /**
     * Prefixes the tag location with "#" as in tag syntax, for example "#minecraft:logs".
     */
    private static String formatTag(TagKey<?> tag) {
        return "#" + tag.location();
    }

    private static InspectionValue value(String value) {
        return InspectionValue.of(value);
    }

    /**
     * Strings of 8 characters or fewer are returned whole.
     */
    private static String shortUuid(String uuid) {
        return uuid.length() <= 8 ? uuid : uuid.substring(0, 8);
    }

    private static String formatPosition(double x, double y, double z) {
        // Locale.ROOT keeps "." as the decimal separator whatever the user's locale. Each
        // coordinate gets two decimals, so 1.5 becomes "1.50".
        return String.format(Locale.ROOT, "%.2f, %.2f, %.2f", x, y, z);
    }

    /**
     * Infinity and NaN are printed as Float.toString gives them; every other value gets two
     * decimals, so -1 becomes "-1.00".
     */
    private static String formatFloat(float value) {
        if (Float.isInfinite(value) || Float.isNaN(value)) {
            return Float.toString(value);
        }
        return String.format(Locale.ROOT, "%.2f", value);
    }

    /**
     * Pairs an attachment id with its value so captureAttachment can return both inside a single
     * Optional.
     */
    private record AttachmentEntry(String id, InspectionValue value) {
    }
}
