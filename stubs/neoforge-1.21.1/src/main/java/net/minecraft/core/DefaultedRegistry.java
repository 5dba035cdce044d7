// Stand-in for Minecraft's DefaultedRegistry: maps ids to values and answers its default value for an unknown id.
package net.minecraft.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;

public class DefaultedRegistry<T> {
    private final Map<ResourceLocation, T> byKey = new ConcurrentHashMap<>();
    private final Map<T, ResourceLocation> keys = new ConcurrentHashMap<>();
    private final T defaultValue;

    public DefaultedRegistry(ResourceLocation defaultKey, T defaultValue) {
        this.defaultValue = register(defaultKey, defaultValue);
    }

    public T register(ResourceLocation id, T value) {
        byKey.put(id, value);
        keys.put(value, id);
        return value;
    }

    public T get(ResourceLocation id) {
        return byKey.getOrDefault(id, defaultValue);
    }

    /**
     * Null for a value that was never registered.
     */
    public ResourceLocation getKey(T value) {
        // Minecraft's DefaultedRegistry returns the default key here, but this stub returns null.
        return value == null ? null : keys.get(value);
    }
}
