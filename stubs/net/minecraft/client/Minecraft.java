// Stand-in for Minecraft's client (stubs/, see README): the one client instance with its screens,
// player, level, crosshair target, input handlers and game directory. What the game shows the player
// (chat, opened folders) goes to the host's output.
package net.minecraft.client;

import java.io.File;
import java.io.PrintStream;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

public class Minecraft {
    private static Minecraft instance;

    public final File gameDirectory;
    public final PrintStream output;
    public final Font font = new Font();
    public final Gui gui = new Gui(this);
    public final MouseHandler mouseHandler = new MouseHandler();
    public final KeyboardHandler keyboardHandler = new KeyboardHandler();
    public LocalPlayer player;
    public Level level;
    public HitResult hitResult;
    public boolean localServer = true;

    public Minecraft(File gameDirectory, PrintStream output) {
        this.gameDirectory = gameDirectory;
        this.output = output;
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public boolean isLocalServer() {
        return localServer;
    }
}
