package com.welvevik.torque.layer.platform;

import com.welvevik.torque.layer.net.minecraft.core.Registry;
import com.welvevik.torque.layer.net.minecraft.nbt.CompoundTag;
import com.welvevik.torque.layer.net.minecraft.nbt.Tag;
import com.welvevik.torque.layer.net.minecraft.server.level.ServerPlayer;
import com.welvevik.torque.layer.net.minecraft.world.item.Item;
import com.welvevik.torque.layer.platform.environment.EnvironmentBridge;
import com.welvevik.torque.layer.platform.lifecycle.LifecycleBridge;
import com.welvevik.torque.layer.platform.network.NetworkBridge;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * What one loader layer offers to other mods: its names and versions, logging, items, NBT and the
 * bridges to the game's lifecycle and network.
 */
public interface Platform {
    String loaderName();

    String minecraftVersion();

    String apiVersion();

    void info(String message);

    void warn(String message);

    void error(String message);

    /**
     * @throws UnsupportedOperationException if the layer has no environment bridge
     */
    default EnvironmentBridge environment() {
        // A layer overrides only what it offers; a Platform with no overrides throws from all
        // four, as the test checks.
        throw new UnsupportedOperationException("The environment bridge is not implemented for this TorqueAPI layer");
    }

    /**
     * @throws UnsupportedOperationException if the layer has no lifecycle bridge
     */
    default LifecycleBridge lifecycle() {
        throw new UnsupportedOperationException("The lifecycle bridge is not implemented for this TorqueAPI layer");
    }

    /**
     * @throws UnsupportedOperationException if the layer has no network bridge
     */
    default NetworkBridge network() {
        throw new UnsupportedOperationException("The network bridge is not implemented for this TorqueAPI layer");
    }

    /**
     * Wraps the loader's native server player.
     *
     * @throws UnsupportedOperationException if the layer cannot wrap native players
     */
    default ServerPlayer serverPlayer(Object nativePlayer) {
        // nativePlayer is the loader's own player object, the kind that nativeHandle hands back.
        throw new UnsupportedOperationException("Wrapping native players is not implemented for this TorqueAPI layer");
    }

    Registry<Item> itemRegistry();

    /**
     * The API has no tag classes of its own; every tag comes from these layer factories.
     */
    CompoundTag newCompoundTag();

    Tag stringTag(String value);

    Tag intTag(int value);

    Tag longTag(long value);

    Tag floatTag(float value);

    Tag doubleTag(double value);

    Tag byteTag(byte value);

    Tag shortTag(short value);

    CompoundTag readCompressedNbt(InputStream input) throws IOException;

    /**
     * The examples close output before reading the file back, so the whole compressed stream is
     * written.
     */
    void writeCompressedNbt(CompoundTag tag, OutputStream output) throws IOException;
}
