/*
 * Wraps a native server level for the layer and exposes its dimension id as a layer
 * ResourceLocation. It also exposes the native level untyped for callers outside the package and
 * typed for code within it.
 */
package com.welvevik.torque.layer.neoforge;

import com.welvevik.torque.layer.net.minecraft.resources.ResourceLocation;
import com.welvevik.torque.layer.net.minecraft.server.level.ServerLevel;

final class NeoForgeServerLevel implements ServerLevel {
    private final net.minecraft.server.level.ServerLevel level;

    NeoForgeServerLevel(net.minecraft.server.level.ServerLevel level) {
        this.level = level;
    }

    @Override
    public ResourceLocation dimensionLocation() {
        net.minecraft.resources.ResourceLocation id = level.dimension().location();
        // A new layer id copying the dimension key's namespace and path, for example minecraft and
        // overworld.
        return new ResourceLocation(id.getNamespace(), id.getPath());
    }

    @Override
    public Object nativeHandle() {
        return level;
    }

    net.minecraft.server.level.ServerLevel nativeLevel() {
        return level;
    }
}
