// Stand-in for Minecraft 1.21.1's DefaultedRegistry (class_7922, intermediary names): maps ids to values and answers its default value for an unknown id.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class class_7922<T> {
    private final Map<class_2960, T> byKey = new ConcurrentHashMap<>();
    private final Map<T, class_2960> keys = new ConcurrentHashMap<>();
    private final T defaultValue;

    public class_7922(class_2960 defaultKey, T defaultValue) {
        this.defaultValue = register(defaultKey, defaultValue);
    }

    public T register(class_2960 id, T value) {
        byKey.put(id, value);
        keys.put(value, id);
        return value;
    }

    public T method_10223(class_2960 id) {
        return byKey.getOrDefault(id, defaultValue);
    }

    /**
     * Null for a value that was never registered.
     */
    public class_2960 method_10221(T value) {
        // Minecraft's defaulted registry gives the default id, not null.
        return value == null ? null : keys.get(value);
    }
}
