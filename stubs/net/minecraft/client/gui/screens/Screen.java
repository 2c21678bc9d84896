// Stand-in for Minecraft 1.21.1: a screen of buttons; a click goes to the first one under the mouse.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    private final List<Button> children = new ArrayList<>();
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width;
    public int height;

    protected Screen(Component title) { this.title = title; }

    public void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        clearWidgets();
        init();
    }

    protected void init() {}

    protected void clearWidgets() { children.clear(); }

    protected <T extends Button> T addRenderableWidget(T widget) {
        children.add(widget);
        return widget;
    }

    public List<Button> children() { return children; }

    /**
     * Any mouse button presses here, whereas in Minecraft a Button answers only the left button.
     */
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        for (Button child : children) {
            if (child.isMouseOver(mouseX, mouseY)) {
                child.onPress();
                return true;
            }
        }
        return false;
    }

    /**
     * Draws nothing here, whereas Minecraft's Screen renders its widgets.
     */
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {}
}
