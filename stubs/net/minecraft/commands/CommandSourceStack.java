// Stand-in for Minecraft's CommandSourceStack (stubs/, see README): a client command's source, whose
// feedback goes to the player's chat.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

public class CommandSourceStack {
    private final LocalPlayer player;

    public CommandSourceStack(LocalPlayer player) {
        this.player = player;
    }

    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        // broadcastToAdmins is ignored here. In Minecraft, true also informs operators.
        player.sendSystemMessage(message.get());
    }
}
