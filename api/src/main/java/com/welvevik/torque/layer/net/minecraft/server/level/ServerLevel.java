package com.welvevik.torque.layer.net.minecraft.server.level;

import com.welvevik.torque.layer.net.minecraft.resources.ResourceLocation;

/**
 * A level on the server, wrapped by the layer around the loader's native level.
 */
public interface ServerLevel {
    ResourceLocation dimensionLocation();

    /**
     * This is typed Object, so callers cast it to the loader's own level class.
     */
    Object nativeHandle();
}
