/*
 * Lists the inspector's tabs. Each constant holds a translatable title built once from its
 * "screen.modlens.tab.*" key. values() returns the tabs in declaration order, from OVERVIEW to
 * COPY.
 */
package com.galbemex.modlens.client.gui;

import net.minecraft.network.chat.Component;

public enum ModLensInspectorTab {
    OVERVIEW(Component.translatable("screen.modlens.tab.overview")),
    STATE_DATA(Component.translatable("screen.modlens.tab.state_data")),
    TAGS(Component.translatable("screen.modlens.tab.tags")),
    COMPONENTS(Component.translatable("screen.modlens.tab.components")),
    CAPABILITIES(Component.translatable("screen.modlens.tab.capabilities")),
    COPY(Component.translatable("screen.modlens.tab.copy"));

    private final Component title;

    ModLensInspectorTab(Component title) {
        this.title = title;
    }

    public Component title() {
        return title;
    }
}
