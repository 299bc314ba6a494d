// Stand-in for Minecraft's MouseHandler (stubs/, see README): whether the game holds the mouse.
package net.minecraft.client;

public class MouseHandler {
    private boolean mouseGrabbed = true;

    public void releaseMouse() {
        mouseGrabbed = false;
    }

    public boolean isMouseGrabbed() {
        return mouseGrabbed;
    }
}
