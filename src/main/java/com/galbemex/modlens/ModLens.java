/*
 * Common entry point for the "modlens" mod id. Its constructor only logs one line and registers
 * nothing, and LOGGER is the logger that other classes can share.
 */
package com.galbemex.modlens;

import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;

@Mod(ModLens.MODID)
public final class ModLens {
    public static final String MODID = "modlens";
    public static final Logger LOGGER = LogUtils.getLogger();

    public ModLens(IEventBus modEventBus, ModContainer modContainer) {
        LOGGER.info("ModLens initialized");
    }
}
