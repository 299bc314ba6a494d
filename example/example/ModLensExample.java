/*
 * Drives the ModLens mod from text input in place of a running game. The constructor loads the mod
 * once per JVM, builds an ExampleWorld on a new client and prints the mod's key bindings; main
 * then passes each stdin line to run(). run() dispatches on the first word: aim the crosshair,
 * press a key, open the inventory, hover, click or scroll on the open screen, run a client
 * command, or print the screen or clipboard. After the action it posts one ClientTickEvent.Post
 * for each tick. An IllegalArgumentException (number-format errors included) or an index error is
 * printed with the usage text, and the ticks still run.
 */
package example;

import com.galbemex.modlens.ModLens;
import com.galbemex.modlens.ModLensClient;
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Plays the game's part for ModLens: loads the mod as NeoForge does, builds a small world and hands
 * the mod the player's actions, one a line; after each line the client runs one tick.
 */
public final class ModLensExample {
    /**
     * Printed at startup and after every rejected line.
     */
    private static final String USAGE = "Actions: look block X Y Z [FACE] | look entity ID | look away | key F7|ESCAPE|C|ctrl+C"
            + " | /COMMAND | inventory | hover N | click X Y | scroll X Y AMOUNT | wait N | screen | clipboard";
    /**
     * Only these three names work in key actions; keyName() reads the same map in reverse.
     */
    private static final Map<String, Integer> KEYS = Map.of(
            "F7", InputConstants.KEY_F7, "ESCAPE", InputConstants.KEY_ESCAPE, "C", InputConstants.KEY_C);
    /**
     * Filled by the mod's RegisterKeyMappingsEvent listeners during loadMods(). These are static
     * because loading happens once, so every later instance reads the same lists.
     */
    private static final List<KeyMapping> KEY_MAPPINGS = new ArrayList<>();
    private static final List<KeyMapping.Category> KEY_CATEGORIES = new ArrayList<>();
    /**
     * The mod's client commands are registered here through RegisterClientCommandsEvent; "/" lines
     * run against it.
     */
    private static final CommandDispatcher<CommandSourceStack> COMMANDS = new CommandDispatcher<>();
    private static boolean modsLoaded;

    private final Minecraft minecraft;
    private final PrintStream out;
    private final ExampleWorld world;

    /**
     * loadMods() must run first so KEY_MAPPINGS is filled before the controls are printed. The
     * world needs the client, because it writes level, player and hitResult into it.
     */
    public ModLensExample(File gameDirectory, PrintStream out) {
        loadMods();
        this.out = out;
        this.minecraft = new Minecraft(gameDirectory, out);
        this.world = new ExampleWorld(minecraft);
        for (KeyMapping mapping : KEY_MAPPINGS) {
            // A mapping bound to InputConstants.KEY_F7 prints "key F7". A code that is not in KEYS
            // prints "#" followed by the number.
            out.println("Controls: " + Component.translatable(mapping.getName()).getString() + " = key "
                    + keyName(mapping.getKey().value()) + " (" + mapping.getCategory().label().getString() + ")");
        }
        out.println(USAGE);
    }

    /** The loader's part, once per JVM as in the game: construct the mod, then fire its registration events. */
    private static synchronized void loadMods() {
        if (modsLoaded) {
            return;
        }
        // The flag is set before any loading. Because the method is synchronized, a second caller
        // waits and then returns at once.
        modsLoaded = true;
        Language.getInstance().load("minecraft");
        Language.getInstance().load(ModLens.MODID);
        IEventBus modEventBus = BusBuilder.builder().build();
        ModContainer container = new ModContainer();
        // Both mod classes are built on one mod bus before anything is posted on it, so listeners
        // they add there see the registration event.
        new ModLens(modEventBus, container);
        new ModLensClient(modEventBus, container);
        // Key mappings are posted on the mod bus and client commands on NeoForge's game bus.
        modEventBus.post(new RegisterKeyMappingsEvent(KEY_MAPPINGS, KEY_CATEGORIES));
        NeoForge.EVENT_BUS.post(new RegisterClientCommandsEvent(COMMANDS));
    }

    public static void main(String[] args) throws IOException {
        // The game directory is the first argument, or "run" when none is given. The loop ends at
        // end of input.
        ModLensExample example = new ModLensExample(new File(args.length > 0 ? args[0] : "run"), System.out);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            example.run(line);
        }
    }

    /** Does one action line, then runs one client tick ({@code wait N}: N ticks). */
    public void run(String line) {
        // A blank line trims and splits to a single empty word, which the "" case ignores; it
        // still costs one tick.
        String[] words = line.trim().split("\\s+");
        int ticks = 1;
        try {
            switch (words[0]) {
                case "" -> {
                }
                case "look" -> look(words);
                case "key" -> key(words[1]);
                // Each "inventory" action pushes a new container screen over the 36-slot menu, on
                // top of any layers already open.
                case "inventory" -> minecraft.gui.pushScreenLayer(
                        new AbstractContainerScreen<>(world.inventoryMenu, Component.literal("Inventory")) {
                        });
                case "hover" -> {
                    if (!(openScreen() instanceof AbstractContainerScreen<?> screen)) {
                        throw new IllegalArgumentException("no container screen open");
                    }
                    // A non-numeric N fails in parseInt and is reported with the usage text.
                    screen.setHoveredSlot(screen.getMenu().getSlot(Integer.parseInt(words[1])));
                }
                // Clicks always use button 0 and are never double clicks. Both click and scroll
                // need an open screen.
                case "click" -> openScreen().mouseClicked(
                        new MouseButtonEvent(Double.parseDouble(words[1]), Double.parseDouble(words[2]), 0), false);
                case "scroll" -> openScreen().mouseScrolled(
                        Double.parseDouble(words[1]), Double.parseDouble(words[2]), 0.0, Double.parseDouble(words[3]));
                // "wait 0" or a negative N runs no tick for this line.
                case "wait" -> ticks = Integer.parseInt(words[1]);
                case "screen" -> printScreen();
                case "clipboard" -> out.println("[CLIPBOARD] " + minecraft.keyboardHandler.getClipboard());
                default -> {
                    // Any other word must start with "/". The rest of the trimmed line after the
                    // slash is executed, so "/a b" runs "a b".
                    if (!words[0].startsWith("/")) {
                        throw new IllegalArgumentException(line);
                    }
                    command(line.trim().substring(1));
                }
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException exception) {
            out.println("Cannot do '" + line.trim() + "' (" + exception.getMessage() + "). " + USAGE);
        }
        // Ticks run even after a rejected line.
        for (int tick = 0; tick < ticks; tick++) {
            tick();
        }
    }

    private Screen openScreen() {
        if (minecraft.gui.screen() == null) {
            throw new IllegalArgumentException("no screen open");
        }
        return minecraft.gui.screen();
    }

    private void look(String[] words) {
        switch (words[1]) {
            case "block" -> {
                BlockPos pos = new BlockPos(Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]));
                Direction face = words.length > 5 ? Direction.valueOf(words[5].toUpperCase()) : Direction.UP;
                // A position with no block state becomes a miss there; otherwise the block is hit
                // on the given face, or UP if none is given. For example, "look block 2 64 0
                // north" hits the chest's north face.
                minecraft.hitResult = minecraft.level.getBlockState(pos) == null
                        ? BlockHitResult.miss(pos, face)
                        : new BlockHitResult(pos, face);
            }
            case "entity" -> {
                // An unknown id falls back to NOTHING instead of failing.
                Entity entity = minecraft.level.getEntity(Integer.parseInt(words[2]));
                minecraft.hitResult = entity == null ? ExampleWorld.NOTHING : new EntityHitResult(entity);
            }
            case "away" -> minecraft.hitResult = ExampleWorld.NOTHING;
            default -> throw new IllegalArgumentException(words[1]);
        }
    }

    /** A key with no screen open clicks the key mappings bound to it; with a screen open it goes to the screen. */
    private void key(String name) {
        // "ctrl+C" drops the five-character prefix and sends C with the Control modifier.
        boolean control = name.startsWith("ctrl+");
        Integer code = KEYS.get(control ? name.substring(5) : name);
        if (code == null) {
            throw new IllegalArgumentException("unknown key " + name);
        }
        KeyEvent event = new KeyEvent(code, 0, control ? InputConstants.MOD_CONTROL : 0);
        Screen screen = minecraft.gui.screen();
        if (screen == null) {
            // With no screen open, every mapping bound to this key gets one more click counted.
            KeyMapping.click(InputConstants.getKey(event));
        } else if (!NeoForge.EVENT_BUS.post(new ScreenEvent.KeyPressed.Pre(event)).isCanceled()) {
            screen.keyPressed(event);
        }
    }

    private void command(String command) {
        try {
            // The command runs as the local player. A syntax error becomes a chat line; other
            // exceptions propagate out of run().
            COMMANDS.execute(command, new CommandSourceStack(minecraft.player));
        } catch (CommandSyntaxException exception) {
            out.println("[CHAT] " + exception.getMessage());
        }
    }

    private void tick() {
        // The tick event is posted first, then the top screen, if one is open, ticks.
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        if (minecraft.gui.screen() != null) {
            minecraft.gui.screen().tick();
        }
    }

    /** Prints the open screen's text, one line per text row: its y, then each text's x and string. */
    private void printScreen() {
        Screen screen = minecraft.gui.screen();
        if (screen == null) {
            out.println("[SCREEN] no screen open");
            return;
        }
        // The mouse is placed at (-1, -1), outside every widget. Only the recorded text is used.
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        screen.extractBackground(graphics, -1, -1, 0.0F);
        screen.extractRenderState(graphics, -1, -1, 0.0F);
        // A TreeMap keyed by y prints rows top to bottom, and each row is sorted by x. For
        // example, texts at (10, 20) and (5, 20) print as "[SCREEN] 20 | 5 … | 10 …".
        Map<Integer, List<GuiGraphicsExtractor.DrawnText>> rows = graphics.texts().stream()
                .collect(Collectors.groupingBy(GuiGraphicsExtractor.DrawnText::y, TreeMap::new, Collectors.toList()));
        rows.forEach((y, texts) -> out.println("[SCREEN] " + y + texts.stream()
                .sorted(Comparator.comparingInt(GuiGraphicsExtractor.DrawnText::x))
                .map(text -> " | " + text.x() + " " + text.text())
                .collect(Collectors.joining())));
    }

    private static String keyName(int code) {
        // Takes the first name in KEYS with this code, else "#" followed by the code.
        return KEYS.entrySet().stream().filter(entry -> entry.getValue() == code).map(Map.Entry::getKey).findFirst().orElse("#" + code);
    }
}
