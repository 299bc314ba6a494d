// Stand-in for Minecraft's MouseHandler (stubs/, see README). The stand-in host has no mouse cursor
// to grab or release.
package net.minecraft.client;

public class MouseHandler {
    public void releaseMouse() {
    }
}
