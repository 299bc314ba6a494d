/*
 * Drives the mod end to end: each test builds a Game on its own temporary directory, feeds it the
 * lines a player would type, press or click, and checks the printed screen dumps, chat lines,
 * clipboard contents or exported JSON files. The Game constructor keeps the startup output in
 * start, and each later play returns and clears what was printed since the previous call, so an
 * assertion sees only the output of its own lines. Some tests change health, entities or the
 * localServer flag on Minecraft.getInstance() between plays to simulate world changes and a remote
 * session. The asserted strings copy the dump text exactly, numbers included.
 */
package com.galbemex.modlens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galbemex.modlens.client.inspection.ModLensInspectionController;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.ModContainer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** One test a job (J1 to J11 of DESIGN.md), played through the example as the game would. */
class JobsTest {
    /**
     * The exact chat line printed when F7 or the inspect command finds nothing; callers trim the
     * trailing newline before comparing.
     */
    private static final String NO_TARGET = "[CHAT] [ModLens] No inspectable block/entity under the crosshair.";
    /**
     * Matches the relative path printed for an export: modlens_, a lowercase kind-and-id part, a
     * yyyyMMdd-HHmmss stamp and an optional _N counter; exported resolves group 1 against the game
     * directory.
     */
    private static final Pattern EXPORTED = Pattern.compile("Exported JSON: (logs/modlens/modlens_[a-z_]+_\\d{8}-\\d{6}(_\\d+)?\\.json)");
    /**
     * Tab clicks at fixed coordinates, which hit the named tab only while the screen keeps its
     * present layout.
     */
    private static final String COPY_TAB = "click 570 90";
    private static final String CAPABILITIES_TAB = "click 470 90";
    private static final String COMPONENTS_TAB = "click 370 90";

    @TempDir
    Path gameDirectory;

    @Test
    void j1LoadLogsAndRegistersTheKeyMapping() {
        // System.err is swapped so the constructor's log line can be read, and restored in finally
        // so a throwing constructor leaves it unchanged for later tests.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            new ModLens(BusBuilder.builder().build(), new ModContainer());
        } finally {
            System.setErr(err);
        }
        assertTrue(log.toString().contains("ModLens initialized"), log.toString());
        assertTrue(new Game(gameDirectory).start.contains("Controls: Inspect target = key F7 (ModLens)"));
    }

    @Test
    void j2F7InspectsWhatTheCrosshairHits() {
        Game game = new Game(gameDirectory);
        // Looks at the stairs at 1 64 0 through their north face, inspects them with F7 and dumps
        // the screen.
        String stairs = game.play("look block 1 64 0 north", "key F7", "screen");
        assertTrue(stairs.contains("MODLENS | 66  • BLOCK |"), stairs);
        assertTrue(stairs.contains("24 minecraft:oak_stairs") && stairs.contains("24 Oak Stairs"), stairs);
        assertTrue(stairs.contains("Overview | 133 State / Data | 257 Tags | 339 Components | 433 Capabilities | 557 Copy"), stairs);
        assertTrue(stairs.contains("Hit face: | 169 north"), stairs);
        assertTrue(game.play("click 170 90", "screen").contains("facing: | 169 north"));
        assertTrue(game.play("click 270 90", "screen").contains("#minecraft:wooden_stairs"));
        assertTrue(game.play("key ESCAPE", "screen").contains("[SCREEN] no screen open"));
        // The block at 2 64 0 carries a block entity, so it inspects as BLOCK_ENTITY rather than
        // BLOCK.
        assertTrue(game.play("look block 2 64 0", "key F7", "screen").contains("• BLOCK_ENTITY"));
        // With nothing under the crosshair, F7 opens no screen and prints only the chat line.
        assertEquals(NO_TARGET, game.play("key ESCAPE", "look away", "key F7").trim());
    }

    @Test
    void j3F7InAContainerScreenInspectsTheHoveredItem() {
        Game game = new Game(gameDirectory);
        // F7 inspects the stack in hovered slot 0; the scroll brings the lower overview rows into
        // the dump.
        String sword = game.play("inventory", "hover 0", "key F7", "scroll 300 200 -10", "screen");
        assertTrue(sword.contains("• ITEM_STACK") && sword.contains("minecraft:diamond_sword"), sword);
        assertTrue(sword.contains("Count: | 169 1") && sword.contains("Durability damage: | 169 25"), sword);
        // 1536 is 25 below the diamond sword's durability of 1561.
        assertTrue(sword.contains("Durability left: | 169 1536"), sword);
        // Escape closes only the inspection screen, so the inventory beneath it shows again.
        assertTrue(game.play("key ESCAPE", "screen").contains("8 Inventory"));
        assertEquals(NO_TARGET, game.play("hover 5", "key F7").trim());
    }

    @Test
    void j4CommandInspectsTheWorldTarget() {
        Game game = new Game(gameDirectory);
        // A minecart is not a living entity, so health and armor report NONE instead of a number.
        String minecart = game.play("look entity 2", "/modlens inspect", "scroll 300 200 -10", "screen");
        assertTrue(minecart.contains("• ENTITY") && minecart.contains("minecraft:chest_minecart"), minecart);
        assertTrue(minecart.contains("Health: | 169 NONE") && minecart.contains("Armor: | 169 NONE"), minecart);
        game.play("key ESCAPE", "look entity 1");
        // The bare /modlens command inspects just as /modlens inspect does.
        String pig = game.play("/modlens", "scroll 300 200 -10", "screen");
        assertTrue(pig.contains("Health: | 169 10.00 / 10.00") && pig.contains("Armor: | 169 0"), pig);
        assertTrue(game.play(COMPONENTS_TAB, "screen").contains("examplemod:mana: | 169 42"));
        assertEquals(NO_TARGET, game.play("key ESCAPE", "look away", "/modlens inspect").trim());
    }

    @Test
    void j5ExportCommandWritesTheSnapshotWithItsCapabilities() throws IOException {
        Game game = new Game(gameDirectory);
        // Export opens no screen; exported reads the file back from the path printed in chat.
        JsonObject json = exported(game.play("look block 2 64 0", "/modlens export"));
        assertEquals("minecraft:chest", json.getAsJsonObject("target").get("registryId").getAsString());
        // The custom name is exported as JSON-encoded text, hence the quotes inside the string.
        assertEquals("\"Loot\"", json.getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonObject("entries")
                .getAsJsonObject("minecraft:custom_name").get("value").getAsString());
        JsonObject items = json.getAsJsonArray("capabilities").get(0).getAsJsonObject();
        assertEquals("Item transfer", items.get("label").getAsString());
        assertEquals("YES · 27 slots · 2 used · 17 items", items.getAsJsonObject("entries").getAsJsonObject("WEST").get("value").getAsString());
    }

    @Test
    void j6OpensTheModLensFolder() {
        Game game = new Game(gameDirectory);
        Path folder = gameDirectory.resolve("logs/modlens");
        // The [OPEN] line gives the absolute path and the chat line the path relative to the game
        // directory; the folder exists afterwards even in a fresh directory.
        assertEquals("[OPEN] " + folder.toAbsolutePath() + "\n[CHAT] [ModLens] Opened ModLens files: logs/modlens\n", game.play("/modlens files"));
        assertTrue(Files.isDirectory(folder));
        assertTrue(game.play("/modlens exports").endsWith("[CHAT] [ModLens] Opened ModLens exports: logs/modlens\n"));
    }

    @Test
    void j7StatusTellsTheDataScope() {
        Game game = new Game(gameDirectory);
        assertTrue(game.play("/modlens status").startsWith("[CHAT] [ModLens] LOCAL / INTEGRATED SESSION · "));
        // Clearing the flag on the running client switches status to the remote wording without
        // rebuilding the game.
        Minecraft.getInstance().localServer = false;
        assertTrue(game.play("/modlens status").startsWith("[CHAT] [ModLens] REMOTE CLIENT VIEW · server-only values are UNKNOWN"));
    }

    @Test
    void j8HelpListsTheCommands() {
        String help = new Game(gameDirectory).play("/modlens help");
        assertTrue(help.startsWith("[CHAT] ModLens: F7 or /modlens inspect = inspect · /modlens export = JSON"), help);
    }

    @Test
    void j9SelectsCopiesExportsAndCloses() {
        Game game = new Game(gameDirectory);
        game.play("look block 2 64 0", "key F7");
        // With no row selected, Ctrl+C copies only the registry id.
        assertEquals("[CLIPBOARD] minecraft:chest\n", game.play("key ctrl+C", "clipboard"));
        // Clicking a row selects it, and Ctrl+C then copies that row as label and value.
        assertTrue(game.play("click 200 145", "screen").contains("Selected: Registry ID: minecraft:chest"));
        assertEquals("[CLIPBOARD] Registry ID: minecraft:chest\n", game.play("key ctrl+C", "clipboard"));
        game.play(COPY_TAB);
        // The Copy tab's rows at 145, 159, 173 and 187 each copy a different text: id, labelled
        // row, capability summaries, JSON; the row at 219 exports a file.
        assertEquals("[CLIPBOARD] minecraft:chest\n", game.play("click 200 145", "clipboard"));
        assertEquals("[CLIPBOARD] Registry ID: minecraft:chest\n", game.play("click 200 159", "clipboard"));
        assertTrue(game.play("click 200 173", "clipboard").contains("UNSIDED: YES · 27 slots · 2 used · 17 items"));
        assertTrue(game.play("click 200 187", "clipboard").contains("\"registryId\": \"minecraft:chest\""));
        String exported = game.play("click 200 219", "screen");
        assertTrue(exported.contains("Exported: logs/modlens/modlens_block_entity_minecraft_chest_"), exported);
        assertTrue(game.play("click 600 333", "screen").contains("[SCREEN] no screen open"));
    }

    @Test
    void j9RefreshesLiveUntilFrozenAndMarksAGoneTarget() {
        Game game = new Game(gameDirectory);
        game.play("look entity 1", "key F7", "scroll 300 200 -10");
        LivingEntity pig = (LivingEntity) Minecraft.getInstance().level.getEntity(1);
        pig.setHealth(4.0F);
        // The lowered health is not shown at once; it appears only after waiting.
        assertTrue(game.play("screen").contains("10.00 / 10.00"));
        assertTrue(game.play("wait 2", "screen").contains("Health: | 169 4.00 / 10.00"));
        // This click freezes the view, so the later drop to 2 health stays hidden and a Resume
        // label appears.
        game.play("click 500 333");
        pig.setHealth(2.0F);
        String frozen = game.play("wait 10", "screen");
        assertTrue(frozen.contains("FROZEN") && frozen.contains("4.00 / 10.00") && frozen.contains("Resume"), frozen);
        Minecraft.getInstance().level.removeEntity(pig);
        // Resuming after the pig is removed keeps the screen open and marks the target
        // unavailable.
        assertTrue(game.play("click 500 333", "screen").contains("TARGET UNAVAILABLE"));
    }

    @Test
    void j10CapabilitiesTabSummarisesTheHandlers() {
        Game game = new Game(gameDirectory);
        String chest = game.play("look block 2 64 0", "key F7", CAPABILITIES_TAB, "screen");
        assertTrue(chest.contains("UNSIDED: | 169 YES · 27 slots · 2 used · 17 items"), chest);
        // Some sides report no client-visible handler instead of a summary.
        assertTrue(chest.contains("WEST: | 169 YES · 27 slots · 2 used · 17 items") && chest.contains("NO (client-visible)"), chest);
        String cauldron = game.play("key ESCAPE", "look block 3 64 0", "key F7", CAPABILITIES_TAB, "screen");
        assertTrue(cauldron.contains("YES · 1 tank · 1,000 / 1,000 mB · minecraft:water"), cauldron);
        String battery = game.play("key ESCAPE", "look block 4 64 0", "key F7", CAPABILITIES_TAB, "scroll 300 200 -10", "screen");
        assertTrue(battery.contains("UNSIDED: | 169 YES · 500 / 1,000 FE"), battery);
        // Remotely, a block without a client-visible handler reports that server access is
        // required.
        Minecraft.getInstance().localServer = false;
        String remote = game.play("key ESCAPE", "look block 0 64 0", "key F7", CAPABILITIES_TAB, "screen");
        assertTrue(remote.contains("UNSIDED: | 169 SERVER ACCESS REQUIRED · no client-visible capability"), remote);
    }

    @Test
    void j11ExportsWhatF7WouldInspect() throws IOException {
        Game game = new Game(gameDirectory);
        game.play("inventory", "hover 2");
        // Exports the hovered stack without F7 being pressed; playing no lines then collects the
        // chat it printed.
        assertTrue(ModLensInspectionController.exportCurrentTarget());
        JsonObject json = exported(game.play());
        assertEquals("ITEM_STACK", json.getAsJsonObject("target").get("kind").getAsString());
        assertEquals("2", json.getAsJsonObject("overview").getAsJsonObject("Menu slot").get("value").getAsString());
        // The second capability group is the fluid one, keyed ITEM for an item stack rather than
        // by side.
        assertEquals("YES · 1 tank · 1,000 / 1,000 mB · minecraft:water", json.getAsJsonArray("capabilities").get(1).getAsJsonObject()
                .getAsJsonObject("entries").getAsJsonObject("ITEM").get("value").getAsString());
    }

    /**
     * Takes the first exported path in the chat, failing with the chat text if there is none, and
     * parses that file as a JSON object.
     */
    private JsonObject exported(String chat) throws IOException {
        Matcher matcher = EXPORTED.matcher(chat);
        assertTrue(matcher.find(), chat);
        return JsonParser.parseString(Files.readString(gameDirectory.resolve(matcher.group(1)))).getAsJsonObject();
    }
}
