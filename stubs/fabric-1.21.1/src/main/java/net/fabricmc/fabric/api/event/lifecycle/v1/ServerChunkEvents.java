// Stand-in for Fabric API's ServerChunkEvents: CHUNK_UNLOAD is fired when a chunk leaves a server world.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2818;
import net.minecraft.class_3218;

/**
 * Only CHUNK_UNLOAD is present here; Fabric API also has CHUNK_LOAD.
 */
public final class ServerChunkEvents {
    public static final Event<Unload> CHUNK_UNLOAD = new Event<>(listeners -> (world, chunk) ->
        listeners.forEach(listener -> listener.onChunkUnload(world, chunk)));

    private ServerChunkEvents() {
    }

    public interface Unload {
        void onChunkUnload(class_3218 world, class_2818 chunk);
    }
}
