// Stand-in for Minecraft 1.21.1: a kind of entity, named by its registry id.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;

public class EntityType<T extends Entity> {
    public String getDescriptionId() {
        return BuiltInRegistries.ENTITY_TYPE.getKey(this).toLanguageKey("entity");
    }
}
