// Stand-in for Minecraft 1.21.1: the drawing surface of a screen; with no renderer it draws nothing.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public void fill(int minX, int minY, int maxX, int maxY, int color) {}

    public int drawString(Font font, Component text, int x, int y, int color) { return x; }
}
