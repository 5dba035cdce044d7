/*
 * Adapts the wrapped player object to the layer's ServerPlayer interface by handing each call
 * straight to it. serverLevel wraps the player's current world in a new FabricServerLevel on every
 * call, and nativeHandle returns the wrapped object unchanged.
 */
package com.welvevik.torque.layer.fabric;

import com.welvevik.torque.layer.net.minecraft.server.level.ServerLevel;
import com.welvevik.torque.layer.net.minecraft.server.level.ServerPlayer;

import java.util.UUID;

import net.minecraft.class_3222;

final class FabricServerPlayer implements ServerPlayer {
    private final class_3222 player;

    FabricServerPlayer(class_3222 player) {
        this.player = player;
    }

    @Override
    public UUID getUUID() {
        return player.method_5667();
    }

    @Override
    public String getNameString() {
        return player.method_7334().getName();
    }

    @Override
    public ServerLevel serverLevel() {
        // Returns a new level wrapper on each call, reflecting the player's current world.
        return new FabricServerLevel(player.method_51469());
    }

    @Override
    public Object nativeHandle() {
        return player;
    }
}
