// Stand-in for Minecraft's KeyEvent (stubs/, see README): a GLFW key code with its modifier bits.
package net.minecraft.client.input;

import com.mojang.blaze3d.platform.InputConstants;

public record KeyEvent(int key, int scancode, int modifiers) {
    public boolean hasControlDown() {
        return (modifiers & InputConstants.MOD_CONTROL) != 0;
    }
}
