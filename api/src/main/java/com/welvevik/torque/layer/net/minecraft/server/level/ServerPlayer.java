package com.welvevik.torque.layer.net.minecraft.server.level;

import java.util.UUID;

/**
 * A player on the server, wrapped by the layer around the loader's native player.
 */
public interface ServerPlayer {
    UUID getUUID();

    String getNameString();

    ServerLevel serverLevel();

    /**
     * Typed Object like ServerLevel's handle; cast it to the loader's player class before use.
     */
    Object nativeHandle();
}
