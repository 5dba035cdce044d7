package com.welvevik.torque.layer.neoforge;

import com.welvevik.torque.layer.platform.environment.EnvironmentBridge;

/**
 * NeoForge's environment bridge; stateless, so one shared instance serves the platform.
 */
final class NeoForgeEnvironmentBridge implements EnvironmentBridge {
    static final NeoForgeEnvironmentBridge INSTANCE = new NeoForgeEnvironmentBridge();

    /**
     * Private so INSTANCE is the only instance.
     */
    private NeoForgeEnvironmentBridge() {
    }
}
