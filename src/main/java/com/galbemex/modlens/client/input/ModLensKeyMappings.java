/*
 * Declares the inspect key mapping, bound to F7 by default as a keyboard key symbol, under a
 * "modlens:general" category. register() adds both the category and the mapping during the
 * registration event, so the mapping's category is registered along with it.
 */
package com.galbemex.modlens.client.input;

import com.galbemex.modlens.ModLens;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

public final class ModLensKeyMappings {

    public static final KeyMapping.Category CATEGORY =
            new KeyMapping.Category(Identifier.fromNamespaceAndPath(ModLens.MODID, "general"));

    public static final KeyMapping INSPECT_TARGET = new KeyMapping(
            "key.modlens.inspect_target",
            InputConstants.Type.KEYSYM,
            InputConstants.KEY_F7,
            CATEGORY
    );

    private ModLensKeyMappings() {
    }

    public static void register(RegisterKeyMappingsEvent event) {
        event.registerCategory(CATEGORY);
        event.register(INSPECT_TARGET);
    }
}
