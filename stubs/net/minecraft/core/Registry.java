// Stand-in for Minecraft 1.21.1: a registry mapping ids to values both ways.
package net.minecraft.core;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final Map<ResourceLocation, T> byId = new HashMap<>();
    private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();
    private final ResourceKey<? extends Registry<T>> key;
    private final ResourceLocation defaultId;

    public Registry(ResourceKey<? extends Registry<T>> key, ResourceLocation defaultId) {
        this.key = key;
        this.defaultId = defaultId;
    }

    public ResourceKey<? extends Registry<T>> key() { return key; }

    /**
     * Never frozen here, unlike Minecraft's built-in registries, which then reject new entries.
     */
    public static <T> T register(Registry<? super T> registry, ResourceLocation id, T value) {
        ((Registry<Object>) registry).add(id, value);
        return value;
    }

    private void add(ResourceLocation id, T value) {
        if (byId.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate id " + id);
        byValue.put(value, id);
    }

    /**
     * Unregistered values give null even with a default id; Minecraft's defaulted registries give
     * that default id.
     */
    public ResourceLocation getKey(T value) { return byValue.get(value); }

    public T get(ResourceLocation id) {
        return byId.getOrDefault(id, defaultId == null ? null : byId.get(defaultId));
    }
}
