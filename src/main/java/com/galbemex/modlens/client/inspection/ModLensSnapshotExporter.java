/*
 * Turns an inspected registry target and optional capability groups into either pretty-printed
 * JSON or a bracketed plain-text listing, and writes the JSON form to a timestamped file under the
 * game directory's logs/modlens folder. Keyed sections are sorted by key, except capability
 * entries in the text form, so repeated exports of the same target line up. exportJson builds a
 * file name from the sanitized kind, namespace and path, moves it aside with uniquePath if that
 * name is taken, then writes the toJson output. relativeExportPath turns the written path into a
 * short forward-slash form relative to the game directory.
 */
package com.galbemex.modlens.client.inspection;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.Minecraft;

public final class ModLensSnapshotExporter {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    /**
     * The timestamp has one-second resolution, so two exports of the same target within a second
     * get the same name, and uniquePath then adds a numeric suffix.
     */
    private static final DateTimeFormatter FILE_TIME = DateTimeFormatter.ofPattern("yyyyMMdd-HHmmss");

    private ModLensSnapshotExporter() {
    }

    /**
     * Every top-level key is always present: a null capabilities list still yields an empty
     * "capabilities" array, and empty maps become empty objects.
     */
    public static String toJson(InspectTarget snapshot, List<InspectCapabilityGroup> capabilities) {
        JsonObject root = new JsonObject();
        root.addProperty("schema", 1);
        root.addProperty("tool", "modlens");

        JsonObject target = new JsonObject();
        target.addProperty("kind",        snapshot.kind().name());
        target.addProperty("registryId",  snapshot.registryId().toString());
        target.addProperty("namespace",   snapshot.namespace());
        target.addProperty("path",        snapshot.registryPath());
        target.addProperty("displayName", snapshot.displayName());
        target.addProperty("javaClass",   snapshot.javaClass());
        root.add("target", target);

        root.add("overview",  valuesToJson(snapshot.overview()));
        root.add("stateData", valuesToJson(snapshot.stateData()));

        JsonArray tagGroups = new JsonArray();
        for (InspectTagGroup group : snapshot.tagGroups()) {
            JsonObject jsonGroup = new JsonObject();
            jsonGroup.addProperty("label",  group.label());
            // Status enums are written lower-case, so VALUE becomes "value".
            jsonGroup.addProperty("status", statusName(group.status()));
            JsonArray tags = new JsonArray();
            // Tags are sorted by natural string order, so the array does not depend on the set's
            // iteration order.
            group.tags().stream().sorted().forEach(tags::add);
            jsonGroup.add("tags", tags);
            tagGroups.add(jsonGroup);
        }
        root.add("tags", tagGroups);

        JsonArray dataGroups = new JsonArray();
        for (InspectDataGroup group : snapshot.dataGroups()) {
            JsonObject jsonGroup = new JsonObject();
            jsonGroup.addProperty("label",  group.label());
            jsonGroup.addProperty("status", statusName(group.status()));
            jsonGroup.add("entries", valuesToJson(group.entries()));
            dataGroups.add(jsonGroup);
        }
        root.add("data", dataGroups);

        JsonArray capabilityGroups = new JsonArray();
        if (capabilities != null) {
            for (InspectCapabilityGroup group : capabilities) {
                JsonObject jsonGroup = new JsonObject();
                jsonGroup.addProperty("label", group.label());
                jsonGroup.add("entries", valuesToJson(group.entries()));
                capabilityGroups.add(jsonGroup);
            }
        }
        root.add("capabilities", capabilityGroups);

        // The appended line separator makes the written file end with a newline.
        return GSON.toJson(root) + System.lineSeparator();
    }

    /**
     * Overview and state sections are skipped when empty, but every tag and data group is printed.
     * A group whose status is not VALUE shows only its status name in place of its contents.
     */
    public static String toPlainText(InspectTarget snapshot, List<InspectCapabilityGroup> capabilities) {
        List<String> lines = new ArrayList<>();
        lines.add("MODLENS · " + snapshot.kind().name());
        lines.add(snapshot.registryId().toString());
        lines.add(snapshot.displayName());
        lines.add("Class: " + snapshot.javaClass());
        lines.add("");

        appendValues(lines, "Overview", snapshot.overview());
        appendValues(lines, "State / Data", snapshot.stateData());

        for (InspectTagGroup group : snapshot.tagGroups()) {
            lines.add("[" + group.label() + "]");
            if (group.status() == InspectionValueStatus.VALUE) {
                group.tags().stream().sorted().forEach(lines::add);
            } else {
                lines.add(group.status().name());
            }
            lines.add("");
        }

        for (InspectDataGroup group : snapshot.dataGroups()) {
            lines.add("[" + group.label() + "]");
            if (group.status() == InspectionValueStatus.VALUE) {
                group.entries().entrySet().stream()
                        .sorted(Map.Entry.comparingByKey())
                        .forEach(entry -> lines.add(entry.getKey() + ": " + entry.getValue().displayText()));
            } else {
                lines.add(group.status().name());
            }
            lines.add("");
        }

        if (capabilities != null && !capabilities.isEmpty()) {
            for (InspectCapabilityGroup group : capabilities) {
                lines.add("[" + group.label() + "]");
                // Capability entries keep the map's own iteration order, unlike the key-sorted
                // sections above.
                group.entries().forEach((label, value) -> lines.add(label + ": " + value.displayText()));
                lines.add("");
            }
        }

        // Each section ends with a blank separator line, and this loop strips the trailing ones so
        // the text does not end in empty lines.
        while (!lines.isEmpty() && lines.getLast().isEmpty()) {
            lines.removeLast();
        }
        return String.join(System.lineSeparator(), lines);
    }

    public static Path modLensDirectory(Minecraft minecraft) {
        return minecraft.gameDirectory.toPath().resolve("logs").resolve("modlens");
    }

    public static Path exportDirectory(Minecraft minecraft) {
        return modLensDirectory(minecraft);
    }

    /**
     * createDirectories does nothing if the folder already exists. For example, kind BLOCK,
     * namespace "minecraft" and path "stripped/oak log" give
     * modlens_block_minecraft_stripped_oak_log_ followed by the timestamp and ".json".
     */
    public static Path exportJson(Minecraft minecraft, InspectTarget snapshot, List<InspectCapabilityGroup> capabilities) throws IOException {
        Path exportDirectory = exportDirectory(minecraft);
        Files.createDirectories(exportDirectory);

        String filename = "modlens_" + sanitize(snapshot.kind().name().toLowerCase(Locale.ROOT)) + "_"
                + sanitize(snapshot.namespace()) + "_" + sanitize(snapshot.registryPath())
                + "_" + FILE_TIME.format(LocalDateTime.now()) + ".json";
        Path output = uniquePath(exportDirectory.resolve(filename));
        Files.writeString(output, toJson(snapshot, capabilities), StandardCharsets.UTF_8);
        return output;
    }

    /**
     * relativize throws IllegalArgumentException when the two paths cannot be related, such as
     * paths on different roots, and then only the file name is returned. Backslashes become
     * forward slashes so the display is the same on every platform.
     */
    public static String relativeExportPath(Minecraft minecraft, Path path) {
        try {
            return minecraft.gameDirectory.toPath().toAbsolutePath().normalize()
                    .relativize(path.toAbsolutePath().normalize()).toString().replace('\\', '/');
        } catch (IllegalArgumentException exception) {
            return path.getFileName().toString();
        }
    }

    private static JsonObject valuesToJson(Map<String, InspectionValue> values) {
        JsonObject object = new JsonObject();
        values.entrySet().stream().sorted(Map.Entry.comparingByKey()).forEach(entry ->
                object.add(entry.getKey(), valueToJson(entry.getValue())));
        return object;
    }

    private static JsonObject valueToJson(InspectionValue value) {
        JsonObject object = new JsonObject();
        object.addProperty("status", statusName(value.status()));
        // An empty value string leaves out the "value" key, so such entries carry only their
        // status.
        if (!value.value().isEmpty()) {
            object.addProperty("value", value.value());
        }
        return object;
    }

    private static String statusName(InspectionValueStatus status) {
        return status.name().toLowerCase(Locale.ROOT);
    }

    private static void appendValues(List<String> lines, String title, Map<String, InspectionValue> values) {
        if (values.isEmpty()) {
            return;
        }
        lines.add("[" + title + "]");
        values.entrySet().stream().sorted(Map.Entry.comparingByKey())
                .forEach(entry -> lines.add(entry.getKey() + ": " + entry.getValue().displayText()));
        lines.add("");
    }

    private static String sanitize(String value) {
        // Each run of disallowed characters collapses to one underscore, so "a: b" becomes "a_b".
        // Names longer than 80 characters are cut to 80 so the combined file name stays bounded.
        String sanitized = value.replaceAll("[^a-zA-Z0-9._-]+", "_");
        return sanitized.length() > 80 ? sanitized.substring(0, 80) : sanitized;
    }

    /**
     * A free path is returned unchanged. Otherwise the index is inserted before the extension, so
     * x.json becomes x_2.json, then x_3.json, and so on, up to index 9999.
     */
    private static Path uniquePath(Path requested) throws IOException {
        if (!Files.exists(requested)) {
            return requested;
        }

        String name = requested.getFileName().toString();
        // Only the last dot splits the name, so "a.b.json" keeps "a.b" as its base, and a name
        // with no dot gets the index appended at the end.
        int extension = name.lastIndexOf('.');
        String base = extension >= 0 ? name.substring(0, extension) : name;
        String suffix = extension >= 0 ? name.substring(extension) : "";
        Path parent = requested.getParent();
        for (int index = 2; index < 10000; index++) {
            Path candidate = parent.resolve(base + "_" + index + suffix);
            if (!Files.exists(candidate)) {
                return candidate;
            }
        }
        // This is reached only when indexes 2 through 9999 all already exist.
        throw new IOException("Unable to allocate a unique ModLens export filename");
    }
}
