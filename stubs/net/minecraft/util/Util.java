// Stand-in for Minecraft's Util (stubs/, see README): the desktop's file opener prints the path it
// was asked to open to the host's output.
package net.minecraft.util;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;

public final class Util {
    private static final OS PLATFORM = new OS();

    private Util() {
    }

    public static OS getPlatform() {
        return PLATFORM;
    }

    public static final class OS {
        public void openPath(Path path) {
            Minecraft.getInstance().output.println("[OPEN] " + path.toAbsolutePath());
        }
    }
}
