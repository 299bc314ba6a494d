/*
 * Builds the small world that the example feeds to the mod. The static fields register a fixed set
 * of content in order: a fluid, blocks, block-entity types, entity types, items and an integer
 * attachment. The static block then binds capability providers: the chest and the chest minecart
 * expose their stack lists as item handlers, the cauldron and the water bucket expose a water
 * tank, and the battery exposes its energy. Each constructor call places five blocks, spawns two
 * entities, fills three inventory slots and prints one line for each. It then points the given
 * client's level, player and hitResult at this world. The Stacks, Tank and Energy records override
 * only the size, resource, amount and capacity accessors shown.
 */
package example;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.energy.EnergyHandler;
import net.neoforged.neoforge.transfer.fluid.FluidResource;
import net.neoforged.neoforge.transfer.item.ItemResource;

/**
 * The example's small world. The content (blocks, items, types, tags and the capability providers
 * that vanilla, NeoForge and another mod would register) is registered once, as the game does at
 * bootstrap; each {@code ExampleWorld} is a fresh level, player and inventory on that content.
 */
public final class ExampleWorld {
    /**
     * Block-state properties for the placed states. LEVEL also drives the cauldron's fluid amount
     * in its capability provider.
     */
    public static final Property<String> FACING = new Property<>("facing");
    public static final Property<String> HALF = new Property<>("half");
    public static final Property<String> SHAPE = new Property<>("shape");
    public static final Property<Boolean> WATERLOGGED = new Property<>("waterlogged");
    public static final Property<Integer> LEVEL = new Property<>("level");

    public static final Fluid WATER = BuiltInRegistries.FLUID.register(Identifier.withDefaultNamespace("water"), new Fluid());

    /**
     * Each tag path is bound through block() in the default namespace, so "mineable/pickaxe"
     * becomes the tag minecraft:mineable/pickaxe.
     */
    public static final Block STONE = block("stone", "Stone", 6.0F, "mineable/pickaxe", "base_stone_overworld");
    public static final Block OAK_STAIRS = block("oak_stairs", "Oak Stairs", 3.0F, "stairs", "wooden_stairs", "mineable/axe");
    public static final Block CHEST = block("chest", "Chest", 2.5F, "mineable/axe", "guarded_by_piglins");
    public static final Block WATER_CAULDRON = block("water_cauldron", "Water Cauldron", 2.0F, "cauldrons", "mineable/pickaxe");
    /**
     * The battery is registered directly rather than through block(), so it gets the examplemod
     * namespace and no tags.
     */
    public static final Block BATTERY = BuiltInRegistries.BLOCK.register(
            Identifier.fromNamespaceAndPath("examplemod", "battery"), new Block(Component.literal("Battery"), 6.0F));

    /**
     * The capability registrations use these types to look up the chest and battery providers, and
     * cast the block entity to match.
     */
    public static final BlockEntityType<ChestBlockEntity> CHEST_TYPE = BuiltInRegistries.BLOCK_ENTITY_TYPE.register(
            Identifier.withDefaultNamespace("chest"), new BlockEntityType<>());
    public static final BlockEntityType<BatteryBlockEntity> BATTERY_TYPE = BuiltInRegistries.BLOCK_ENTITY_TYPE.register(
            Identifier.fromNamespaceAndPath("examplemod", "battery"), new BlockEntityType<>());

    /**
     * T is inferred from the field type, so CHEST_MINECART's provider can cast its entity to
     * ChestMinecart.
     */
    public static final EntityType<LivingEntity> PIG = entityType("pig", "Pig", "followable_friendly_mobs");
    public static final EntityType<ChestMinecart> CHEST_MINECART = entityType("chest_minecart", "Minecart with Chest", "impact_projectiles");

    /**
     * Default components: the sword and bucket stack to 1 and cobblestone to 64. The sword also
     * has a maximum damage of 1561 and starts at damage 0.
     */
    public static final Item DIAMOND_SWORD = item("diamond_sword", "Diamond Sword",
            new DataComponentMap().set(DataComponents.MAX_STACK_SIZE, 1).set(DataComponents.MAX_DAMAGE, 1561).set(DataComponents.DAMAGE, 0),
            "swords", "enchantable/sword");
    public static final Item COBBLESTONE = item("cobblestone", "Cobblestone",
            new DataComponentMap().set(DataComponents.MAX_STACK_SIZE, 64), "stone_tool_materials", "stone_crafting_materials");
    public static final Item WATER_BUCKET = item("water_bucket", "Water Bucket",
            new DataComponentMap().set(DataComponents.MAX_STACK_SIZE, 1));

    /**
     * An integer attachment under the examplemod namespace; the constructor sets it to 42 on the
     * pig.
     */
    public static final AttachmentType<Integer> MANA = NeoForgeRegistries.ATTACHMENT_TYPES.register(
            Identifier.fromNamespaceAndPath("examplemod", "mana"), new AttachmentType<>());

    static {
        // Stacks keeps the chest's own list object, so the handler sees the chest's current
        // contents. The side argument is ignored.
        Capabilities.Item.BLOCK.registerBlockEntity(CHEST_TYPE,
                (level, pos, state, blockEntity, side) -> new Stacks(((ChestBlockEntity) blockEntity).items));
        // The cauldron has no block entity, so the tank is built from the state alone, using long
        // arithmetic: LEVEL × 1000 / 3. Level 3 gives 3000 / 3 = 1000 of 1000, and level 1 gives
        // 1000 / 3 = 333, because the division truncates.
        Capabilities.Fluid.BLOCK.registerBlock(
                (level, pos, state, blockEntity, side) -> new Tank(new FluidResource(WATER), state.getValue(LEVEL) * 1000L / 3, 1000L),
                WATER_CAULDRON);
        // As another mod registers its energy storage.
        Capabilities.Energy.BLOCK.registerBlockEntity(BATTERY_TYPE,
                (level, pos, state, blockEntity, side) -> new Energy(((BatteryBlockEntity) blockEntity).energy, BatteryBlockEntity.CAPACITY));
        // The context argument is ignored; the handler wraps the minecart's own 27-slot list.
        Capabilities.Item.ENTITY.registerEntity(CHEST_MINECART, (entity, context) -> new Stacks(((ChestMinecart) entity).items));
        // Every water bucket stack reports a full tank of 1000 of 1000, whatever the stack itself
        // holds.
        Capabilities.Fluid.ITEM.registerItem((stack, access) -> new Tank(new FluidResource(WATER), 1000L, 1000L), WATER_BUCKET);
    }

    /** Where the crosshair is when it hits nothing. */
    static final BlockHitResult NOTHING = BlockHitResult.miss(new BlockPos(0, 70, 0), Direction.UP);

    private final Level level = new Level();
    /**
     * The menu's slots are built over this same list, so stacks set in the constructor show up in
     * the inventory screen.
     */
    private final List<ItemStack> inventory = emptyStacks(36);
    final AbstractContainerMenu inventoryMenu = new InventoryMenu(inventory);
    /**
     * Taken from minecraft.output, so the world's lines go to the same stream as the host's.
     */
    private final PrintStream out;

    public ExampleWorld(Minecraft minecraft) {
        this.out = minecraft.output;
        out.println("World:");
        // Blocks go in a row at x = 0..4, y = 64, z = 0. The note printed after each id is a fixed
        // string passed in, not read from the state.
        place(0, new BlockState(STONE, 1.5F, true, true), null, "");
        place(1, new BlockState(OAK_STAIRS, 2.0F, false, false, FACING.value("north"), HALF.value("bottom"), SHAPE.value("straight"), WATERLOGGED.value(false)), null, " facing=north half=bottom shape=straight waterlogged=false");
        // The chest's contents and custom name are set before place(), in slots 0 and 13 of its
        // 27.
        ChestBlockEntity chest = new ChestBlockEntity();
        chest.items.set(0, new ItemStack(COBBLESTONE, 16));
        chest.items.set(13, new ItemStack(DIAMOND_SWORD, 1));
        chest.collectComponents().set(DataComponents.CUSTOM_NAME, Component.literal("Loot"));
        place(2, new BlockState(CHEST, 2.5F, false, false, FACING.value("north")), chest, " named Loot: 16 cobblestone, 1 diamond sword in 27 slots");
        place(3, new BlockState(WATER_CAULDRON, 2.0F, true, false, LEVEL.value(3)), null, " level=3");
        // The battery starts at 500 of its CAPACITY of 1000; the Energy provider reports these two
        // values.
        place(4, new BlockState(BATTERY, 5.0F, true, true), new BatteryBlockEntity(), " 500 / 1,000 FE");

        // nameUUIDFromBytes gives the same UUID for the same name on every run.
        LivingEntity pig = new LivingEntity(PIG, 1, UUID.nameUUIDFromBytes("pig".getBytes()), 0.5, 64.0, 3.5, 10.0F, 0);
        pig.setData(MANA, 42);
        spawn(pig, " with examplemod:mana = 42");
        // The id 2 is what spawn() prints and what a "look entity 2" action passes to getEntity.
        ChestMinecart minecart = new ChestMinecart(2, 2.5, 64.0, 3.5);
        minecart.items.set(0, new ItemStack(COBBLESTONE, 8));
        spawn(minecart, ": 8 cobblestone in 27 slots");

        // Slot 0 gets a new sword stack with DAMAGE set to 25, replacing the item's default of 0.
        inventory.set(0, new ItemStack(DIAMOND_SWORD, 1).set(DataComponents.DAMAGE, 25));
        inventory.set(1, new ItemStack(COBBLESTONE, 32));
        inventory.set(2, new ItemStack(WATER_BUCKET, 1));
        out.println("  inventory slots 0-35: 0 diamond sword (25 damage), 1 32 cobblestone, 2 water bucket, the rest empty");

        // The client is wired last, so its level and player point at a fully built world.
        // hitResult starts at NOTHING until a look action changes it.
        minecraft.level = level;
        minecraft.player = new LocalPlayer(minecraft, inventoryMenu);
        minecraft.hitResult = NOTHING;
    }

    /**
     * Prints the registry id of the state's block, followed by the note.
     */
    private void place(int x, BlockState state, BlockEntity blockEntity, String note) {
        level.setBlock(new BlockPos(x, 64, 0), state, blockEntity);
        out.println("  block " + x + " 64 0    " + BuiltInRegistries.BLOCK.getKey(state.getBlock()) + note);
    }

    private void spawn(Entity entity, String note) {
        level.addEntity(entity);
        out.println("  entity " + entity.getId() + "         " + BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()) + note);
    }

    /**
     * Registers the block under the default namespace, then binds each tag path to its built-in
     * holder. With no tags, an empty list is bound.
     */
    private static Block block(String path, String name, float explosionResistance, String... tags) {
        Block block = BuiltInRegistries.BLOCK.register(Identifier.withDefaultNamespace(path), new Block(Component.literal(name), explosionResistance));
        bindTags(block.builtInRegistryHolder(), tags);
        return block;
    }

    /**
     * Works the same as block() for entity types; T is taken from the caller's target type and is
     * not checked here.
     */
    private static <T extends Entity> EntityType<T> entityType(String path, String name, String... tags) {
        EntityType<T> type = BuiltInRegistries.ENTITY_TYPE.register(Identifier.withDefaultNamespace(path), new EntityType<>(Component.literal(name)));
        bindTags(type.builtInRegistryHolder(), tags);
        return type;
    }

    /**
     * Works the same as block() for items, with the given component map as the item's defaults.
     */
    private static Item item(String path, String name, DataComponentMap components, String... tags) {
        Item item = BuiltInRegistries.ITEM.register(Identifier.withDefaultNamespace(path), new Item(Component.literal(name), components));
        bindTags(item.builtInRegistryHolder(), tags);
        return item;
    }

    /**
     * Every path becomes a TagKey in the default namespace, and the whole list is bound in one
     * call.
     */
    private static <T> void bindTags(Holder.Reference<T> holder, String... tags) {
        holder.bindTags(Arrays.stream(tags).map(tag -> new TagKey<T>(Identifier.withDefaultNamespace(tag))).toList());
    }

    /**
     * Collections.nCopies returns an immutable list, so it is copied into an ArrayList; set() then
     * works on every slot.
     */
    private static List<ItemStack> emptyStacks(int size) {
        return new ArrayList<>(Collections.nCopies(size, ItemStack.EMPTY));
    }

    public static final class ChestBlockEntity extends BlockEntity {
        /**
         * 27 slots, which the chest provider reports through Stacks.size().
         */
        public final List<ItemStack> items = emptyStacks(27);

        public ChestBlockEntity() {
            super(CHEST_TYPE);
        }
    }

    public static final class BatteryBlockEntity extends BlockEntity {
        /**
         * The provider copies energy and CAPACITY into a new Energy record on each query, so each
         * record holds the values from that moment.
         */
        static final long CAPACITY = 1000L;
        public long energy = 500L;

        public BatteryBlockEntity() {
            super(BATTERY_TYPE);
        }
    }

    public static final class ChestMinecart extends Entity {
        public final List<ItemStack> items = emptyStacks(27);

        public ChestMinecart(int id, double x, double y, double z) {
            // The UUID comes from "minecart" plus the id, so two minecarts given the same id share
            // a UUID.
            super(CHEST_MINECART, id, UUID.nameUUIDFromBytes(("minecart" + id).getBytes()), x, y, z);
        }
    }

    static final class InventoryMenu extends AbstractContainerMenu {
        InventoryMenu(List<ItemStack> inventory) {
            super(0);
            // One slot per inventory entry, in list order, so slot N wraps inventory index N; this
            // is what "hover N" selects.
            for (int index = 0; index < inventory.size(); index++) {
                addSlot(new Slot(inventory, index));
            }
        }
    }

    /** Item transfer over a list of stacks, as a container's handler is. */
    public record Stacks(List<ItemStack> stacks) implements ResourceHandler<ItemResource> {
        @Override
        public int size() {
            return stacks.size();
        }

        @Override
        public ItemResource getResource(int index) {
            // ItemResource.of wraps whatever stack is at that index, including ItemStack.EMPTY.
            return ItemResource.of(stacks.get(index));
        }

        @Override
        public long getAmountAsLong(int index) {
            return stacks.get(index).getCount();
        }

        @Override
        public long getCapacityAsLong(int index, ItemResource resource) {
            // An empty slot reports 64 whatever resource is asked about; a filled slot reports its
            // stack's getMaxStackSize(). The resource argument is never read.
            return stacks.get(index).isEmpty() ? 64L : stacks.get(index).getMaxStackSize();
        }
    }

    /** One fluid tank. */
    public record Tank(FluidResource fluid, long amount, long capacity) implements ResourceHandler<FluidResource> {
        /**
         * One slot only: index is never checked, so every index returns the same fluid, amount and
         * capacity.
         */
        @Override
        public int size() {
            return 1;
        }

        @Override
        public FluidResource getResource(int index) {
            return fluid;
        }

        @Override
        public long getAmountAsLong(int index) {
            return amount;
        }

        @Override
        public long getCapacityAsLong(int index, FluidResource resource) {
            return capacity;
        }
    }

    /**
     * Both values are fixed when the provider builds the record.
     */
    public record Energy(long amount, long capacity) implements EnergyHandler {
        @Override
        public long getAmountAsLong() {
            return amount;
        }

        @Override
        public long getCapacityAsLong() {
            return capacity;
        }
    }
}
