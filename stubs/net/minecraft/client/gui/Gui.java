// Stand-in for Minecraft's Gui (stubs/, see README): the stack of screen layers at the GUI size.
package net.minecraft.client.gui;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public class Gui {
    public static final int WIDTH = 640;
    public static final int HEIGHT = 360;

    private final Minecraft minecraft;
    private final Deque<Screen> layers = new ArrayDeque<>();

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public Screen screen() {
        return layers.peek();
    }

    public void pushScreenLayer(Screen screen) {
        screen.init(minecraft, WIDTH, HEIGHT);
        layers.push(screen);
    }

    public void popScreenLayer() {
        layers.poll();
    }
}
