package com.welvevik.torque.layer.platform.environment;

/**
 * The layer's view of the environment it runs in; it has no members yet.
 */
public interface EnvironmentBridge {
}
