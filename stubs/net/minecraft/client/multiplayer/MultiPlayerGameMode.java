// Stand-in for Minecraft 1.21.1: hands the client's clicks to the player's open menu.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;

public class MultiPlayerGameMode {
    private final Minecraft minecraft;

    public MultiPlayerGameMode(Minecraft minecraft) { this.minecraft = minecraft; }

    public void handleInventoryButtonClick(int containerId, int buttonId) {
        Player player = minecraft.player;
        if (player.containerMenu != null && player.containerMenu.containerId == containerId) {
            // Calls the menu directly; Minecraft sends the button click to the server in a packet.
            player.containerMenu.clickMenuButton(player, buttonId);
        }
    }
}
