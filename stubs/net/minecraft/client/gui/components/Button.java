// Stand-in for Minecraft's Button (stubs/, see README): a click inside an active button presses it.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public class Button {
    public boolean active = true;
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private final OnPress onPress;
    private Component message;

    private Button(Component message, OnPress onPress, int x, int y, int width, int height) {
        this.message = message;
        this.onPress = onPress;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public static Builder builder(Component message, OnPress onPress) {
        return new Builder(message, onPress);
    }

    public void setMessage(Component message) {
        this.message = message;
    }

    /**
     * Ignores visibility and plays no sound here; the game's widget also requires it to be visible
     * and plays the click sound on press.
     */
    public boolean mouseClicked(MouseButtonEvent event) {
        boolean inside = event.x() >= x && event.x() < x + width && event.y() >= y && event.y() < y + height;
        if (active && event.button() == 0 && inside) {
            onPress.onPress(this);
            return true;
        }
        return false;
    }

    /**
     * Records only the centred label; the game also draws the button's background sprite.
     */
    public void extractRenderState(GuiGraphicsExtractor graphics, Font font) {
        String text = message.getString();
        graphics.text(font, text, x + (width - font.width(text)) / 2, y + (height - 8) / 2, active ? 0xFFFFFFFF : 0xFFA0A0A0, true);
    }

    @FunctionalInterface
    public interface OnPress {
        void onPress(Button button);
    }

    public static final class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        private Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder bounds(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public Button build() {
            return new Button(message, onPress, x, y, width, height);
        }
    }
}
