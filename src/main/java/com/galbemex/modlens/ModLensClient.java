/*
 * Client-only entry point. It registers the key mapping on the mod event bus, because key mapping
 * registration is a mod-bus event. It registers the tick, screen key-press and client-command
 * listeners on the game bus, NeoForge.EVENT_BUS, so all inspection input reaches the controller
 * from these three handlers.
 */
package com.galbemex.modlens;

import com.galbemex.modlens.client.command.ModLensClientCommands;
import com.galbemex.modlens.client.input.ModLensClientEvents;
import com.galbemex.modlens.client.input.ModLensKeyMappings;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;

@Mod(value = ModLens.MODID, dist = Dist.CLIENT)
public final class ModLensClient {
    public ModLensClient(IEventBus modEventBus, ModContainer container) {
        modEventBus.addListener(ModLensKeyMappings::register);
        NeoForge.EVENT_BUS.addListener(ModLensClientEvents::onClientTick);
        NeoForge.EVENT_BUS.addListener(ModLensClientEvents::onScreenKeyPressed);
        NeoForge.EVENT_BUS.addListener(ModLensClientCommands::registerCommands);
    }
}
