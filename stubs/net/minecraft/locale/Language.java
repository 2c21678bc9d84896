// Stand-in for Minecraft 1.21.1: the loaded en_us translations.
package net.minecraft.locale;

import java.util.HashMap;
import java.util.Map;

public class Language {
    private static final Map<String, String> STRINGS = new HashMap<>();

    /**
     * Merges into the table; Minecraft's inject replaces the whole language.
     */
    public static void inject(Map<String, String> strings) { STRINGS.putAll(strings); }

    public static String getOrDefault(String key) { return STRINGS.getOrDefault(key, key); }
}
