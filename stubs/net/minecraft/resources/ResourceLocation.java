// Stand-in for Minecraft 1.21.1: a namespaced id.
package net.minecraft.resources;

public record ResourceLocation(String getNamespace, String getPath) {
    public static ResourceLocation parse(String id) {
        int colon = id.indexOf(':');
        ResourceLocation rl = colon < 0 ? new ResourceLocation("minecraft", id)
                : new ResourceLocation(id.substring(0, colon), id.substring(colon + 1));
        // Empty parts throw here; Minecraft accepts an empty path and reads an empty namespace as
        // minecraft.
        if (!rl.getNamespace.matches("[a-z0-9_.-]+") || !rl.getPath.matches("[a-z0-9_./-]+")) {
            throw new IllegalArgumentException("Non [a-z0-9_.-] character in id: " + id);
        }
        return rl;
    }

    public String toLanguageKey(String prefix) {
        return prefix + "." + getNamespace + "." + getPath.replace('/', '.');
    }

    @Override
    public String toString() { return getNamespace + ":" + getPath; }
}
