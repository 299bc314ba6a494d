// Stand-in for Minecraft's Direction (stubs/, see README).
package net.minecraft.core;

import java.util.Locale;

public enum Direction {
    DOWN,
    UP,
    NORTH,
    SOUTH,
    WEST,
    EAST;

    public String getSerializedName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
