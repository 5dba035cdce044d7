package com.welvevik.torque.layer.net.minecraft.core;

import com.welvevik.torque.layer.net.minecraft.resources.ResourceLocation;

/**
 * Looks up the game's registered values by id.
 */
public interface Registry<T> {
    /**
     * The examples look up an unregistered id to show what a miss yields.
     */
    T get(ResourceLocation id);

    ResourceLocation getKey(T value);
}
