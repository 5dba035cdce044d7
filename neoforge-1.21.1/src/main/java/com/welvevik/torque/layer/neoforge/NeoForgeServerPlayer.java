/*
 * Wraps a native server player for the layer, reading its UUID and profile name straight from the
 * native player. serverLevel builds a new level wrapper on each call, so it reflects the level the
 * player is in at that moment. nativePlayer gives package code, such as the network bridge, the
 * typed object.
 */
package com.welvevik.torque.layer.neoforge;

import com.welvevik.torque.layer.net.minecraft.server.level.ServerLevel;
import com.welvevik.torque.layer.net.minecraft.server.level.ServerPlayer;

import java.util.UUID;

final class NeoForgeServerPlayer implements ServerPlayer {
    private final net.minecraft.server.level.ServerPlayer player;

    NeoForgeServerPlayer(net.minecraft.server.level.ServerPlayer player) {
        this.player = player;
    }

    @Override
    public UUID getUUID() {
        return player.getUUID();
    }

    @Override
    public String getNameString() {
        return player.getGameProfile().getName();
    }

    @Override
    public ServerLevel serverLevel() {
        return new NeoForgeServerLevel(player.serverLevel());
    }

    @Override
    public Object nativeHandle() {
        return player;
    }

    net.minecraft.server.level.ServerPlayer nativePlayer() {
        return player;
    }
}
