/*
 * Entry points that commands and key bindings call to inspect a target, export it, open folders or
 * print the session status. Each returns false when there is no player or the action fails.
 * Targets come from TargetResolver, either from the crosshair or from the command's choice. A
 * target then goes either to an inspector screen or to a JSON export that also gathers capability
 * groups. Results and errors reach the player as chat lines prefixed with "[ModLens] ", and
 * failures are also logged.
 */
package com.galbemex.modlens.client.inspection;

import com.galbemex.modlens.ModLens;
import com.galbemex.modlens.client.gui.ModLensInspectorScreen;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Util;

/**
 * Shared command/keybind orchestration.
 */
public final class ModLensInspectionController {
    private ModLensInspectionController() {
    }

    /**
     * With no player this returns false without any chat message. The other actions start with the
     * same check.
     */
    public static boolean inspectCurrentTarget() {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null) {
            return false;
        }
        return openInspector(minecraft, TargetResolver.resolve(minecraft));
    }

    public static boolean inspectCommandTarget() {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null) {
            return false;
        }
        return openInspector(minecraft, TargetResolver.resolveCommandTarget(minecraft));
    }

    /**
     * An empty target sends the no-target message and returns false. Otherwise the snapshot is
     * pushed as a new screen layer.
     */
    private static boolean openInspector(Minecraft minecraft, Optional<InspectTarget> target) {
        if (target.isEmpty()) {
            sendNoTarget(minecraft);
            return false;
        }
        InspectTarget snapshot = target.get();
        ModLens.LOGGER.debug("Resolved {} target {}", snapshot.kind(), snapshot.registryId());
        minecraft.gui.pushScreenLayer(new ModLensInspectorScreen(snapshot));
        // Frees the cursor so the player can use the screen instead of the mouse staying captured.
        minecraft.mouseHandler.releaseMouse();
        // Release held keys so they do not stay pressed behind the screen.
        KeyMapping.releaseAll();
        return true;
    }

    public static boolean exportCurrentTarget() {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null) {
            return false;
        }
        Optional<InspectTarget> target = TargetResolver.resolve(minecraft);
        return exportResolvedTarget(minecraft, target);
    }

    public static boolean exportCommandTarget() {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null) {
            return false;
        }
        Optional<InspectTarget> target = TargetResolver.resolveCommandTarget(minecraft);
        return exportResolvedTarget(minecraft, target);
    }

    /**
     * Follows the same empty-target path as openInspector. On success, capability groups are read
     * here from the snapshot's capability source and passed to the exporter alongside the target.
     */
    private static boolean exportResolvedTarget(Minecraft minecraft, Optional<InspectTarget> target) {
        if (target.isEmpty()) {
            sendNoTarget(minecraft);
            return false;
        }
        InspectTarget snapshot = target.get();
        List<InspectCapabilityGroup> capabilities = CapabilityInspector.inspect(minecraft, snapshot.capabilitySource());
        try {
            Path exported = ModLensSnapshotExporter.exportJson(minecraft, snapshot, capabilities);
            // The chat shows the path returned by relativeExportPath rather than the absolute Path
            // of the file.
            String relativePath = ModLensSnapshotExporter.relativeExportPath(minecraft, exported);
            minecraft.player.sendSystemMessage(
                Component.literal("[ModLens] ")
                    .withStyle(ChatFormatting.AQUA)
                    .append(Component.literal("Exported JSON: ").withStyle(ChatFormatting.GRAY))
                    .append(Component.literal(relativePath).withStyle(ChatFormatting.GREEN))
            );
            return true;
        } catch (IOException exception) {
            ModLens.LOGGER.error("Failed to export ModLens snapshot", exception);
            minecraft.player.sendSystemMessage(
                Component.literal("[ModLens] ")
                    .withStyle(ChatFormatting.AQUA)
                    .append(Component.literal("JSON export failed: " + exception.getClass().getSimpleName()).withStyle(ChatFormatting.RED))
            );
            return false;
        }
    }

    public static boolean openModLensDirectory() {
        // The directory path is looked up before openDirectory checks for a player.
        return openDirectory(ModLensSnapshotExporter.modLensDirectory(Minecraft.getInstance()), "ModLens files");
    }

    public static boolean openExportsDirectory() {
        return openDirectory(ModLensSnapshotExporter.exportDirectory(Minecraft.getInstance()), "ModLens exports");
    }

    private static boolean openDirectory(Path directory, String label) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null) {
            return false;
        }
        try {
            // Creating the folder first means opening it does not fail on a fresh install where it
            // does not exist yet. Existing folders are left as they are.
            Files.createDirectories(directory);
            Util.getPlatform().openPath(directory);
            String relativePath = ModLensSnapshotExporter.relativeExportPath(minecraft, directory);
            minecraft.player.sendSystemMessage(
                Component.literal("[ModLens] ")
                    .withStyle(ChatFormatting.AQUA)
                    .append(Component.literal("Opened " + label + ": ").withStyle(ChatFormatting.GRAY))
                    .append(Component.literal(relativePath).withStyle(ChatFormatting.GREEN))
            );
            return true;
        } catch (IOException | RuntimeException exception) {
            ModLens.LOGGER.error("Failed to open ModLens directory {}", directory, exception);
            minecraft.player.sendSystemMessage(
                Component.literal("[ModLens] ")
                    .withStyle(ChatFormatting.AQUA)
                    .append(Component.literal("Could not open folder: " + directory).withStyle(ChatFormatting.RED))
            );
            return false;
        }
    }

    /**
     * Prints the statusSummary text. Once a player exists, this always returns true.
     */
    public static boolean showEnvironmentStatus() {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null) {
            return false;
        }
        minecraft.player.sendSystemMessage(
            Component.literal("[ModLens] ")
                .withStyle(ChatFormatting.AQUA)
                .append(Component.literal(InspectionEnvironment.statusSummary(minecraft)).withStyle(ChatFormatting.GRAY))
        );
        return true;
    }

    /**
     * Checks the player again itself, even though the current callers have already returned early
     * without one. The message names only blocks and entities.
     */
    private static void sendNoTarget(Minecraft minecraft) {
        if (minecraft.player == null) {
            return;
        }
        minecraft.player.sendSystemMessage(
            Component.literal("[ModLens] ")
                .withStyle(ChatFormatting.AQUA)
                .append(Component.literal("No inspectable block/entity under the crosshair.").withStyle(ChatFormatting.GRAY))
        );
    }
}
