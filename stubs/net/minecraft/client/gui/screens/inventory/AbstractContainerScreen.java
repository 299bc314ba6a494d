// Stand-in for Minecraft's AbstractContainerScreen (stubs/, see README): a screen over a menu, with
// the slot under the mouse.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T menu;
    protected Slot hoveredSlot;

    protected AbstractContainerScreen(T menu, Component title) {
        super(title);
        this.menu = menu;
    }

    public T getMenu() {
        return menu;
    }

    public Slot getHoveredSlot() {
        return hoveredSlot;
    }

    /**
     * Set by hand in this stub; Minecraft finds the hovered slot from the mouse position while
     * rendering.
     */
    public void setHoveredSlot(Slot slot) {
        hoveredSlot = slot;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.text(font, title, 8, 6, 0xFF404040, false);
        // Slots are listed as text lines here, unlike Minecraft, which draws each item at its slot
        // position.
        for (int index = 0; index < menu.slots.size(); index++) {
            Slot slot = menu.slots.get(index);
            if (slot.hasItem() || slot == hoveredSlot) {
                String item = slot.hasItem() ? slot.getItem().toString() : "empty";
                graphics.text(font, (slot == hoveredSlot ? "> " : "") + index + ": " + item, 8, 20 + index * font.lineHeight, 0xFF404040, false);
            }
        }
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }
}
