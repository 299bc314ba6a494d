/*
 * Routes the inspect key to the controller from two places: the client tick when no screen is
 * open, and screen key presses while some screen other than the inspector is open. The two paths
 * exclude each other through the open-screen check, so one key press is not acted on by both.
 */
package com.galbemex.modlens.client.input;

import com.galbemex.modlens.client.gui.ModLensInspectorScreen;
import com.galbemex.modlens.client.inspection.ModLensInspectionController;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.Minecraft;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;

public final class ModLensClientEvents {
    private ModLensClientEvents() {}

    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        // With a screen open, the tick leaves queued clicks alone, and the screen key-press
        // handler below covers that case instead.
        if (minecraft.gui.screen() != null) {
            // Screen-local shortcuts are handled by ScreenEvent.KeyPressed.Pre.
            // Do not consume global key clicks while a GUI is open.
            return;
        }

        // The loop drains every queued click, so three presses between ticks start three
        // inspections.
        while (ModLensKeyMappings.INSPECT_TARGET.consumeClick()) {
            ModLensInspectionController.inspectCurrentTarget();
        }
    }

    /**
     * The inspector screen is excluded so this handler does not start a new inspection while the
     * inspector is showing. Any other screen is handled when the pressed key matches the active
     * binding.
     */
    public static void onScreenKeyPressed(ScreenEvent.KeyPressed.Pre event) {
        if (Minecraft.getInstance().gui.screen() instanceof ModLensInspectorScreen) {
            return;
        }
        if (ModLensKeyMappings.INSPECT_TARGET.isActiveAndMatches(InputConstants.getKey(event.getKeyEvent()))) {
            ModLensInspectionController.inspectCurrentTarget();
        }
    }
}
