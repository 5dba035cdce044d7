package com.welvevik.torque.layer.platform.lifecycle;

import com.welvevik.torque.layer.net.minecraft.server.level.ServerLevel;
import com.welvevik.torque.layer.net.minecraft.world.level.ChunkPos;

/**
 * Callback for a chunk unloaded from a server level.
 */
public interface ChunkUnloadListener {
    /**
     * Unlike the watch callbacks, no player is passed here, only the level and the chunk.
     */
    void onChunkUnload(ServerLevel level, ChunkPos chunkPos);
}
