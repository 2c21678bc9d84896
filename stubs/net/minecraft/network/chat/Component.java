// Stand-in for Minecraft 1.21.1: a chat text, literal or translated from the loaded lang files.
package net.minecraft.network.chat;

import java.util.Arrays;

import net.minecraft.locale.Language;

public class Component {
    private final String key;
    private final Object[] args;

    private Component(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public static Component translatable(String key, Object... args) { return new Component(key, args); }
    public static Component literal(String text) { return new Component(text, null); }

    public String getString() {
        if (args == null) return key;
        // String.format throws on a bad pattern; Minecraft shows the raw translation instead.
        return String.format(Language.getOrDefault(key),
                Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray());
    }
}
