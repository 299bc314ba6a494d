/*
 * Checks the snapshot exporter's file naming and its JSON and plain-text output for one
 * block-entity target. target puts overview keys and tags out of order and adds an empty tag
 * group, so the output shows the sorting and how empty groups render.
 */
package com.galbemex.modlens.client.inspection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galbemex.modlens.Game;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModLensSnapshotExporterTest {
    private static final String P80 = "p".repeat(80);

    @TempDir
    Path gameDirectory;

    private static InspectTarget target(Identifier id) {
        Map<String, InspectionValue> overview = new LinkedHashMap<>();
        overview.put("b", InspectionValue.of("x"));
        overview.put("a", InspectionValue.none());
        return new InspectTarget(InspectTargetKind.BLOCK_ENTITY, id, "Thing", "a.b.Thing", overview, Map.of(),
                List.of(InspectTagGroup.of("Tags", List.of("#z", "#y")), InspectTagGroup.of("Empty", List.of())),
                List.of(), null);
    }

    @Test
    void fileNameIsSanitisedCappedAndMadeUnique() throws IOException {
        new Game(gameDirectory);
        Minecraft minecraft = Minecraft.getInstance();
        // The namespace's space and ! each become _, and the 82-character path appears in the name
        // as its first 80 characters.
        Path first = ModLensSnapshotExporter.exportJson(minecraft, target(Identifier.fromNamespaceAndPath("my mod!", P80 + "qq")), List.of());
        assertTrue(first.getFileName().toString().matches("modlens_block_entity_my_mod__" + P80 + "_\\d{8}-\\d{6}\\.json"), first.toString());

        Identifier id = Identifier.fromNamespaceAndPath("mod", "thing");
        LocalDateTime now = LocalDateTime.now();
        // Taking the plain name for each of the next five seconds makes the export find its stamp
        // taken wherever the clock lands in that window, and the first free name carries _2, not
        // _1.
        for (int second = 0; second < 5; second++) {
            String time = DateTimeFormatter.ofPattern("yyyyMMdd-HHmmss").format(now.plusSeconds(second));
            Files.writeString(first.resolveSibling("modlens_block_entity_mod_thing_" + time + ".json"), "taken");
        }
        Path second = ModLensSnapshotExporter.exportJson(minecraft, target(id), List.of());
        assertTrue(second.getFileName().toString().endsWith("_2.json"), second.toString());
        // The file holds exactly the text toJson returns.
        assertEquals(ModLensSnapshotExporter.toJson(target(id), List.of()), Files.readString(second));
    }

    @Test
    void jsonSortsKeysAndLeavesOutEmptyValues() {
        // Null capabilities come out as an empty array.
        JsonObject json = JsonParser.parseString(ModLensSnapshotExporter.toJson(target(Identifier.fromNamespaceAndPath("mod", "thing")), null)).getAsJsonObject();
        JsonObject overview = json.getAsJsonObject("overview");
        // Overview keys come out sorted, although b was inserted first.
        assertEquals(List.of("a", "b"), List.copyOf(overview.keySet()));
        // A none entry serialises as its status alone; a value entry adds its text.
        assertEquals("{\"status\":\"none\"}", overview.get("a").toString());
        assertEquals("{\"status\":\"value\",\"value\":\"x\"}", overview.get("b").toString());
        // Tags are sorted within a group, and a group built from an empty list has status none.
        assertEquals("[{\"label\":\"Tags\",\"status\":\"value\",\"tags\":[\"#y\",\"#z\"]},{\"label\":\"Empty\",\"status\":\"none\",\"tags\":[]}]",
                json.get("tags").toString());
        assertEquals(0, json.getAsJsonArray("capabilities").size());
    }

    @Test
    void plainTextListsSortedValuesAndGroupStatuses() {
        InspectCapabilityGroup energy = new InspectCapabilityGroup("Energy", Map.of("UNSIDED", InspectionValue.of("YES · 5 / 10 FE")));
        String text = ModLensSnapshotExporter.toPlainText(target(Identifier.fromNamespaceAndPath("mod", "thing")), List.of(energy));
        // Each section follows a blank line; an empty tag group prints NONE, capability groups
        // come last as side: value lines, and no separator trails the text.
        assertEquals(String.join(System.lineSeparator(), "MODLENS · BLOCK_ENTITY", "mod:thing", "Thing", "Class: a.b.Thing", "",
                "[Overview]", "a: NONE", "b: x", "", "[Tags]", "#y", "#z", "", "[Empty]", "NONE", "",
                "[Energy]", "UNSIDED: YES · 5 / 10 FE"), text);
    }
}
