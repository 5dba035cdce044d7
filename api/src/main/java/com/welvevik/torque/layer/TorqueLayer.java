package com.welvevik.torque.layer;

import com.welvevik.torque.layer.platform.Platform;

/**
 * Holds the Platform that the loaded layer installs; other mods reach the API through platform().
 */
public final class TorqueLayer {
    /**
     * volatile, so a platform installed by init on one thread is seen by platform() on any other.
     */
    private static volatile Platform platform;

    private TorqueLayer() {
    }

    /**
     * Called by the layer's mod entry point; a later call replaces the installed platform.
     */
    public static void init(Platform layerPlatform) {
        // There is no null check: init(null) returns the class to the state where platform()
        // throws.
        platform = layerPlatform;
    }

    /**
     * Throws IllegalStateException until a layer has called init.
     */
    public static Platform platform() {
        // The field is read once, so the null check and the return use the same value.
        Platform current = platform;
        if (current == null) {
            throw new IllegalStateException("TorqueAPI platform is not initialized; no layer has called TorqueLayer.init");
        }
        return current;
    }
}
