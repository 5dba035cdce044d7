package com.welvevik.torque.layer.fabric;

import com.welvevik.torque.layer.net.minecraft.resources.ResourceLocation;
import com.welvevik.torque.layer.net.minecraft.server.level.ServerLevel;

import net.minecraft.class_2960;
import net.minecraft.class_3218;

/**
 * Thin wrapper around a native server world; each call creates a new wrapper, so equality by
 * identity does not hold.
 */
final class FabricServerLevel implements ServerLevel {
    /**
     * Held by reference; the dimension id is read from the world on every call, never cached.
     */
    private final class_3218 world;

    FabricServerLevel(class_3218 world) {
        this.world = world;
    }

    @Override
    public ResourceLocation dimensionLocation() {
        // Converts the world's registry key id into the layer's id type.
        class_2960 id = world.method_27983().method_29177();
        return new ResourceLocation(id.method_12836(), id.method_12832());
    }

    @Override
    public Object nativeHandle() {
        // Hands back the wrapped native world itself, the same object on every call.
        return world;
    }
}
