// Stand-in for Forge's ForgeRegistry: maps ids to values and answers its default value for an unknown id.
package net.minecraftforge.registries;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<T> {
    private final Map<ResourceLocation, T> byKey = new ConcurrentHashMap<>();
    private final Map<T, ResourceLocation> keys = new ConcurrentHashMap<>();
    private final T defaultValue;

    public ForgeRegistry(ResourceLocation defaultKey, T defaultValue) {
        this.defaultValue = register(defaultKey, defaultValue);
    }

    public T register(ResourceLocation id, T value) {
        byKey.put(id, value);
        keys.put(value, id);
        return value;
    }

    public T getValue(ResourceLocation id) {
        return byKey.getOrDefault(id, defaultValue);
    }

    /**
     * Null for a value that was never registered.
     */
    public ResourceLocation getKey(T value) {
        return value == null ? null : keys.get(value);
    }
}
