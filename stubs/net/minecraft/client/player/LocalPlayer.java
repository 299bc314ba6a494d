// Stand-in for Minecraft's LocalPlayer (stubs/, see README): the open menu and the chat.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class LocalPlayer {
    private final Minecraft minecraft;
    public AbstractContainerMenu containerMenu;

    public LocalPlayer(Minecraft minecraft, AbstractContainerMenu inventoryMenu) {
        this.minecraft = minecraft;
        this.containerMenu = inventoryMenu;
    }

    public void sendSystemMessage(Component message) {
        minecraft.output.println("[CHAT] " + message.getString());
    }
}
