/*
 * Declares the keyed NBT container a layer supplies: callers read typed values or nested tags by
 * key, test for keys, list them, and put or remove entries.
 */
package com.welvevik.torque.layer.net.minecraft.nbt;

import java.util.Set;

/**
 * An NBT map from keys to tags.
 */
public interface CompoundTag extends Tag {
    Tag get(String key);

    CompoundTag getCompound(String key);

    ListTag getList(String key, int elementType);

    int getInt(String key);

    String getString(String key);

    int[] getIntArray(String key);

    boolean contains(String key);

    int size();

    boolean isEmpty();

    Set<String> getAllKeys();

    void put(String key, Tag value);

    void putString(String key, String value);

    void remove(String key);
}
