/*
 * Classifies the client session as having no world, a connection to a remote server, or a local
 * integrated server. Each method turns that class into a display value or a status line. A null
 * Minecraft, player or level counts as having no world.
 */
package com.galbemex.modlens.client.inspection;

import net.minecraft.client.Minecraft;

/**
 * Runtime-context helpers for inspection requests.
 */
public final class InspectionEnvironment {
    private InspectionEnvironment() {
    }

    /**
     * True only with an active player and level while not running the integrated server. With no
     * world it is false.
     */
    public static boolean isRemoteClient(Minecraft minecraft) {
        return minecraft != null
            && minecraft.player != null
            && minecraft.level != null
            && !minecraft.isLocalServer();
    }

    public static InspectionValue dataScope(Minecraft minecraft) {
        if (minecraft == null || minecraft.player == null || minecraft.level == null) {
            return InspectionValue.unavailable("NO ACTIVE WORLD");
        }
        if (isRemoteClient(minecraft)) {
            return InspectionValue.of("REMOTE CLIENT VIEW");
        }
        return InspectionValue.of("LOCAL / INTEGRATED SESSION");
    }

    /**
     * A remote session reports UNKNOWN rather than NONE, because server state cannot be read from
     * the client. A local session reports a VALUE noting that the server was not queried.
     */
    public static InspectionValue serverOnlyData(Minecraft minecraft) {
        if (minecraft == null || minecraft.player == null || minecraft.level == null) {
            return InspectionValue.unavailable("UNAVAILABLE");
        }
        if (isRemoteClient(minecraft)) {
            return InspectionValue.unknown("SERVER ACCESS REQUIRED");
        }
        return InspectionValue.of("NOT QUERIED · integrated server available");
    }

    /**
     * This method has no world check of its own. With no world, isRemoteClient is false, so it
     * falls through to NONE.
     */
    public static InspectionValue missingClientCapability(Minecraft minecraft) {
        if (isRemoteClient(minecraft)) {
            return InspectionValue.unknown("SERVER ACCESS REQUIRED · no client-visible capability");
        }
        return InspectionValue.none("NO (client-visible)");
    }

    public static String statusSummary(Minecraft minecraft) {
        if (minecraft == null || minecraft.player == null || minecraft.level == null) {
            return "No active world";
        }
        if (isRemoteClient(minecraft)) {
            return "REMOTE CLIENT VIEW · server-only values are UNKNOWN unless explicitly synchronized";
        }
        return "LOCAL / INTEGRATED SESSION · inspector reads the client snapshot; server thread is not queried";
    }
}
