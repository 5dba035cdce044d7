package com.welvevik.torque.layer.forge;

import com.welvevik.torque.layer.platform.environment.EnvironmentBridge;

/**
 * Forge's environment bridge; stateless, so one shared instance serves the platform.
 */
final class ForgeEnvironmentBridge implements EnvironmentBridge {
    static final ForgeEnvironmentBridge INSTANCE = new ForgeEnvironmentBridge();

    /**
     * The private constructor keeps INSTANCE as the only instance.
     */
    private ForgeEnvironmentBridge() {
    }
}
