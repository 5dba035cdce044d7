package com.welvevik.torque.layer.platform.lifecycle;

import com.welvevik.torque.layer.net.minecraft.commands.CommandRegistrar;
import com.welvevik.torque.layer.net.minecraft.server.level.ServerPlayer;

import java.util.function.Consumer;

/**
 * Each method here only registers a callback. When and on which thread it fires is up to the
 * implementing platform layer.
 */
public interface LifecycleBridge {

    /**
     * The callback receives a registrar through which commands are added.
     */
    void registerCommands(Consumer<CommandRegistrar> callback);

    /**
     * Registers a callback receiving each player that logs in.
     */
    void onPlayerLogin(Consumer<ServerPlayer> callback);

    /**
     * Registers a callback receiving each player that logs out.
     */
    void onPlayerLogout(Consumer<ServerPlayer> callback);

    /**
     * Register a callback fired when a player respawns.
     *
     * @param callback respawn callback receiving the respawned player
     */
    void onPlayerRespawn(Consumer<ServerPlayer> callback);

    /**
     * Register a callback fired when a player changes dimension.
     *
     * @param callback dimension change callback receiving the player
     */
    void onPlayerDimensionChange(Consumer<ServerPlayer> callback);

    /**
     * Register a callback for when a player starts watching a chunk.
     *
     * @param listener chunk watch listener
     */
    void onChunkWatch(ChunkWatchListener listener);

    /**
     * Register a callback for when a player stops watching a chunk.
     *
     * @param listener chunk unwatch listener
     */
    void onChunkUnwatch(ChunkWatchListener listener);

    /**
     * Registers a listener for when a chunk is unloaded from a level. It is separate from chunk
     * unwatch, which is per player.
     */
    void onChunkUnload(ChunkUnloadListener listener);

    /**
     * Registers a task to be executed at the end of the server tick.
     */
    void onServerTickEnd(Runnable tickEndTask);
}
