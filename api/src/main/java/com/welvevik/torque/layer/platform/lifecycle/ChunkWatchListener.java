package com.welvevik.torque.layer.platform.lifecycle;

import com.welvevik.torque.layer.net.minecraft.server.level.ServerLevel;
import com.welvevik.torque.layer.net.minecraft.server.level.ServerPlayer;
import com.welvevik.torque.layer.net.minecraft.world.level.ChunkPos;

/**
 * Callback for platform chunk-watch lifecycle hooks.
 */
public interface ChunkWatchListener {
    /**
     * Handle a chunk-watch lifecycle event.
     *
     * @param player player watching or unwatching the chunk
     * @param level server level for the chunk
     * @param chunkPos target chunk position
     */
    void onChunkWatch(ServerPlayer player, ServerLevel level, ChunkPos chunkPos);
}
