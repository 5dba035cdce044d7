/*
 * Wraps a native server level so layer code can read its dimension id without native types;
 * nativeHandle exposes the level as Object, and nativeLevel gives it typed to this package.
 */
package com.welvevik.torque.layer.forge;

import com.welvevik.torque.layer.net.minecraft.resources.ResourceLocation;
import com.welvevik.torque.layer.net.minecraft.server.level.ServerLevel;

final class ForgeServerLevel implements ServerLevel {
    private final net.minecraft.server.level.ServerLevel level;

    ForgeServerLevel(net.minecraft.server.level.ServerLevel level) {
        this.level = level;
    }

    @Override
    public ResourceLocation dimensionLocation() {
        // A new layer ResourceLocation is built on every call from the namespace and path of the
        // level's native dimension key.
        net.minecraft.resources.ResourceLocation id = level.m_46472_().m_135782_();
        return new ResourceLocation(id.m_135827_(), id.m_135815_());
    }

    @Override
    public Object nativeHandle() {
        return level;
    }

    net.minecraft.server.level.ServerLevel nativeLevel() {
        return level;
    }
}
