// Stand-in for Minecraft's Font (stubs/, see README): every character is 6 px wide.
package net.minecraft.client.gui;

public class Font {
    public static final int CHARACTER_WIDTH = 6;
    public final int lineHeight = 9;

    public int width(String text) {
        return text.length() * CHARACTER_WIDTH;
    }

    public String plainSubstrByWidth(String text, int maxWidth) {
        return text.substring(0, Math.min(text.length(), Math.max(0, maxWidth / CHARACTER_WIDTH)));
    }
}
