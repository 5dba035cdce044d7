/*
 * Wraps a native server player and exposes its UUID, name and current level through layer types.
 * ForgeNetworkBridge unwraps it through nativePlayer to address packets to that player.
 */
package com.welvevik.torque.layer.forge;

import com.welvevik.torque.layer.net.minecraft.server.level.ServerLevel;
import com.welvevik.torque.layer.net.minecraft.server.level.ServerPlayer;

import java.util.UUID;

final class ForgeServerPlayer implements ServerPlayer {
    private final net.minecraft.server.level.ServerPlayer player;

    ForgeServerPlayer(net.minecraft.server.level.ServerPlayer player) {
        this.player = player;
    }

    @Override
    public UUID getUUID() {
        return player.m_20148_();
    }

    @Override
    public String getNameString() {
        return player.m_36316_().getName();
    }

    @Override
    public ServerLevel serverLevel() {
        // A new ForgeServerLevel is made on every call, so two results for the same level are
        // distinct objects.
        return new ForgeServerLevel(player.m_9236_());
    }

    @Override
    public Object nativeHandle() {
        return player;
    }

    /**
     * Package-private typed accessor; code outside this package sees only the untyped
     * nativeHandle.
     */
    net.minecraft.server.level.ServerPlayer nativePlayer() {
        return player;
    }
}
