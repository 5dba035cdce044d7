/*
 * A handle returned when a clientbound byte channel is registered; it reports its id and sends raw
 * bytes to one player.
 */
package com.welvevik.torque.layer.platform.network;

import com.welvevik.torque.layer.net.minecraft.resources.ResourceLocation;
import com.welvevik.torque.layer.net.minecraft.server.level.ServerPlayer;

/**
 * A registered payload channel carrying raw bytes.
 */
public interface BytePayloadChannel {
    ResourceLocation id();

    void sendToPlayer(ServerPlayer player, byte[] payload);
}
