package com.welvevik.torque.layer.fabric;

import com.welvevik.torque.layer.net.minecraft.world.level.ChunkPos;
import com.welvevik.torque.layer.platform.lifecycle.ChunkWatchListener;

import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_1923;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Holds chunk watch/unwatch listeners and dispatches events to them. Listeners are registered
 * through {@link FabricLifecycleBridge}; events are raised via {@link #fireWatch} and
 * {@link #fireUnwatch}.
 */
public final class FabricChunkWatchEvents {

    /**
     * Copy-on-write lets a listener be registered while a dispatch is iterating; the running loop
     * keeps its snapshot and never sees the new entry.
     */
    private static final CopyOnWriteArrayList<ChunkWatchListener> WATCH_LISTENERS = new CopyOnWriteArrayList<>();
    private static final CopyOnWriteArrayList<ChunkWatchListener> UNWATCH_LISTENERS = new CopyOnWriteArrayList<>();

    private FabricChunkWatchEvents() {
    }

    /** Registers a listener fired when a chunk becomes tracked by a player. */
    static void registerWatch(ChunkWatchListener listener) {
        WATCH_LISTENERS.add(listener);
    }

    /** Registers a listener fired when a chunk is no longer tracked by a player. */
    static void registerUnwatch(ChunkWatchListener listener) {
        UNWATCH_LISTENERS.add(listener);
    }

    /** Notifies watch listeners that a chunk became tracked for a player. */
    public static void fireWatch(class_3222 player, class_3218 world, class_1923 chunkPos) {
        dispatch(WATCH_LISTENERS, player, world, chunkPos);
    }

    /** Notifies unwatch listeners that a chunk is no longer tracked for a player. */
    public static void fireUnwatch(class_3222 player, class_3218 world, class_1923 chunkPos) {
        dispatch(UNWATCH_LISTENERS, player, world, chunkPos);
    }

    private static void dispatch(
        CopyOnWriteArrayList<ChunkWatchListener> listeners,
        class_3222 player,
        class_3218 world,
        class_1923 chunkPos
    ) {
        // Null arguments or no listeners skip the wrapper allocation; the event is silently
        // dropped, never thrown.
        if (listeners.isEmpty() || player == null || world == null || chunkPos == null) {
            return;
        }
        // One wrapper set is shared by every listener in this dispatch, so all listeners see the
        // same instances.
        FabricServerPlayer serverPlayer = new FabricServerPlayer(player);
        FabricServerLevel serverLevel = new FabricServerLevel(world);
        ChunkPos pos = new ChunkPos(chunkPos.field_9181, chunkPos.field_9180);
        // Watch and unwatch both call onChunkWatch; the list passed in decides which event this
        // is. A listener that throws stops the rest from running.
        for (ChunkWatchListener listener : listeners) {
            listener.onChunkWatch(serverPlayer, serverLevel, pos);
        }
    }
}
