/*
 * Builds the client-side /modlens command tree. Every subcommand except help is a thin wrapper
 * that calls one ModLensInspectionController action and turns its boolean result into a Brigadier
 * result code. No subcommand takes arguments, and the bare /modlens runs the same inspect action
 * as /modlens inspect. The help text lists the F7 key and each subcommand, so it has to be kept in
 * step with the literals registered here.
 */
package com.galbemex.modlens.client.command;

import com.galbemex.modlens.client.inspection.ModLensInspectionController;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;

public final class ModLensClientCommands {
    private ModLensClientCommands() {}

    public static void registerCommands(RegisterClientCommandsEvent event) {
        // The root literal's executes and the "inspect" child both call inspect(), which makes the
        // subcommand optional.
        event.getDispatcher().register(
                Commands.literal("modlens")
                        .executes(context -> inspect())
                        .then(Commands.literal("inspect")
                                .executes(context -> inspect()))
                        .then(Commands.literal("export")
                                .executes(context -> export()))
                        .then(Commands.literal("files")
                                .executes(context -> openFiles()))
                        .then(Commands.literal("exports")
                                .executes(context -> openExports()))
                        .then(Commands.literal("status")
                                .executes(context -> status()))
                        .then(Commands.literal("help")
                                .executes(context -> help(context.getSource())))
        );
    }

    /**
     * Returns 1 when the controller reports success and 0 otherwise. The four wrappers below
     * follow the same mapping.
     */
    private static int inspect() {
        return ModLensInspectionController.inspectCommandTarget() ? 1 : 0;
    }

    private static int export() {
        return ModLensInspectionController.exportCommandTarget() ? 1 : 0;
    }

    private static int openFiles() {
        return ModLensInspectionController.openModLensDirectory() ? 1 : 0;
    }

    private static int openExports() {
        return ModLensInspectionController.openExportsDirectory() ? 1 : 0;
    }

    private static int status() {
        return ModLensInspectionController.showEnvironmentStatus() ? 1 : 0;
    }

    /**
     * Sends the help line to the command source with the logging flag false, and always returns 1
     * because printing help cannot fail.
     */
    private static int help(CommandSourceStack source) {
        source.sendSuccess(() -> Component.literal("ModLens: F7 or /modlens inspect = inspect · /modlens export = JSON · /modlens exports = open JSON folder · /modlens files = open ModLens folder · /modlens status = client/server data scope"), false);
        return 1;
    }

}
