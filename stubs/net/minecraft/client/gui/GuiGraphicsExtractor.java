// Stand-in for Minecraft's GuiGraphicsExtractor (stubs/, see README): draws no pixels; records each
// text drawn with its position, leaving out text outside the scissor, so the host can print what a
// screen shows.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphicsExtractor {
    private final List<DrawnText> texts = new ArrayList<>();
    private int scissorTop = Integer.MIN_VALUE;
    private int scissorBottom = Integer.MAX_VALUE;

    public List<DrawnText> texts() {
        return texts;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
    }

    public void outline(int x, int y, int width, int height, int color) {
    }

    public void horizontalLine(int x1, int x2, int y, int color) {
    }

    public void enableScissor(int x1, int y1, int x2, int y2) {
        scissorTop = y1;
        scissorBottom = y2;
    }

    public void disableScissor() {
        scissorTop = Integer.MIN_VALUE;
        scissorBottom = Integer.MAX_VALUE;
    }

    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        if (y >= scissorTop && y + font.lineHeight <= scissorBottom) {
            texts.add(new DrawnText(x, y, text));
        }
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        text(font, text.getString(), x, y, color, shadow);
    }

    public record DrawnText(int x, int y, String text) {
    }
}
