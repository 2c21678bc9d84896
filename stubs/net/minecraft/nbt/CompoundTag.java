// Stand-in for Minecraft 1.21.1: a compound tag, held in memory.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag implements Tag {
    /**
     * Every plain value reports id 1 here; Minecraft gives strings, ints, longs and UUIDs ids of
     * their own.
     */
    private record ValueTag(Object value) implements Tag {
        @Override
        public byte getId() { return 1; }
    }

    private final Map<String, Tag> tags = new HashMap<>();

    @Override
    public byte getId() { return 10; }

    public Tag put(String key, Tag tag) { return tags.put(key, tag); }
    public void putUUID(String key, UUID value) { put(key, new ValueTag(value)); }
    public void putString(String key, String value) { put(key, new ValueTag(value)); }
    public void putInt(String key, int value) { put(key, new ValueTag(value)); }
    public void putLong(String key, long value) { put(key, new ValueTag(value)); }

    private <T> T value(String key, Class<T> type, T fallback) {
        return tags.get(key) instanceof ValueTag v && type.isInstance(v.value) ? type.cast(v.value) : fallback;
    }

    /**
     * A missing key gives null here; Minecraft throws.
     */
    public UUID getUUID(String key) { return value(key, UUID.class, null); }
    public String getString(String key) { return value(key, String.class, ""); }
    public int getInt(String key) { return value(key, Integer.class, 0); }
    public long getLong(String key) { return value(key, Long.class, 0L); }

    public CompoundTag getCompound(String key) {
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public ListTag getList(String key, int type) {
        return tags.get(key) instanceof ListTag l && (l.isEmpty() || l.get(0).getId() == type) ? l : new ListTag();
    }

    public boolean contains(String key) { return tags.containsKey(key); }
    public void remove(String key) { tags.remove(key); }
}
