// Stand-in for Mojang's blaze3d InputConstants (stubs/, see README): GLFW key codes and keys.
package com.mojang.blaze3d.platform;

import net.minecraft.client.input.KeyEvent;

public final class InputConstants {
    public static final int KEY_C = 67;
    public static final int KEY_ESCAPE = 256;
    public static final int KEY_F7 = 296;
    public static final int MOD_CONTROL = 2;

    private InputConstants() {
    }

    public static Key getKey(KeyEvent event) {
        return new Key(Type.KEYSYM, event.key());
    }

    public enum Type {
        KEYSYM
    }

    public record Key(Type type, int value) {
    }
}
