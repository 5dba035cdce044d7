/*
 * Adapts NeoForge game events to the layer's lifecycle callbacks. Each registration call adds one
 * listener to the global NeoForge event bus, and that listener turns the event's native objects
 * into layer wrappers before calling the callback. Player events pass only server-side players,
 * chunk watch events skip any event missing its player, level or position, and chunk positions are
 * copied into the layer's own ChunkPos. The bridge keeps no state of its own, so calling a
 * registration method twice adds two listeners and the callback runs twice per event.
 */
package com.welvevik.torque.layer.neoforge;

import com.welvevik.torque.layer.neoforge.command.NeoForgeCommandRegistrar;
import com.welvevik.torque.layer.net.minecraft.commands.CommandRegistrar;
import com.welvevik.torque.layer.net.minecraft.server.level.ServerPlayer;
import com.welvevik.torque.layer.net.minecraft.world.level.ChunkPos;
import com.welvevik.torque.layer.platform.lifecycle.ChunkUnloadListener;
import com.welvevik.torque.layer.platform.lifecycle.ChunkWatchListener;
import com.welvevik.torque.layer.platform.lifecycle.LifecycleBridge;

import java.util.function.Consumer;

import net.minecraft.server.level.ServerLevel;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.ChunkEvent;
import net.neoforged.neoforge.event.level.ChunkWatchEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

final class NeoForgeLifecycleBridge implements LifecycleBridge {
    /**
     * Single shared instance. The private constructor keeps it the only one, and the platform
     * hands out this object.
     */
    static final NeoForgeLifecycleBridge INSTANCE = new NeoForgeLifecycleBridge();

    private NeoForgeLifecycleBridge() {
    }

    @Override
    public void registerCommands(Consumer<CommandRegistrar> registration) {
        // The callback runs once for every RegisterCommandsEvent posted, each time with a new
        // registrar wrapping that event's command dispatcher.
        NeoForge.EVENT_BUS.addListener((RegisterCommandsEvent event) ->
            registration.accept(new NeoForgeCommandRegistrar(event.getDispatcher())));
    }

    @Override
    public void onPlayerLogin(Consumer<ServerPlayer> listener) {
        NeoForge.EVENT_BUS.addListener((PlayerEvent.PlayerLoggedInEvent event) -> {
            // The pattern match drops events whose entity is not a server player, so the callback
            // never sees a client-side player. The logout, respawn and dimension-change listeners
            // below use the same check.
            if (event.getEntity() instanceof net.minecraft.server.level.ServerPlayer player) {
                listener.accept(new NeoForgeServerPlayer(player));
            }
        });
    }

    @Override
    public void onPlayerLogout(Consumer<ServerPlayer> listener) {
        NeoForge.EVENT_BUS.addListener((PlayerEvent.PlayerLoggedOutEvent event) -> {
            if (event.getEntity() instanceof net.minecraft.server.level.ServerPlayer player) {
                listener.accept(new NeoForgeServerPlayer(player));
            }
        });
    }

    @Override
    public void onPlayerRespawn(Consumer<ServerPlayer> listener) {
        NeoForge.EVENT_BUS.addListener((PlayerEvent.PlayerRespawnEvent event) -> {
            if (event.getEntity() instanceof net.minecraft.server.level.ServerPlayer player) {
                listener.accept(new NeoForgeServerPlayer(player));
            }
        });
    }

    @Override
    public void onPlayerDimensionChange(Consumer<ServerPlayer> listener) {
        NeoForge.EVENT_BUS.addListener((PlayerEvent.PlayerChangedDimensionEvent event) -> {
            if (event.getEntity() instanceof net.minecraft.server.level.ServerPlayer player) {
                listener.accept(new NeoForgeServerPlayer(player));
            }
        });
    }

    @Override
    public void onChunkWatch(ChunkWatchListener listener) {
        NeoForge.EVENT_BUS.addListener((ChunkWatchEvent.Watch event) -> {
            // A null player, level or position ends the handler without calling the listener.
            if (event.getPlayer() == null || event.getLevel() == null || event.getPos() == null) {
                return;
            }
            listener.onChunkWatch(
                new NeoForgeServerPlayer(event.getPlayer()),
                new NeoForgeServerLevel(event.getLevel()),
                new ChunkPos(event.getPos().x, event.getPos().z)
            );
        });
    }

    @Override
    public void onChunkUnwatch(ChunkWatchListener listener) {
        NeoForge.EVENT_BUS.addListener((ChunkWatchEvent.UnWatch event) -> {
            if (event.getPlayer() == null || event.getLevel() == null || event.getPos() == null) {
                return;
            }
            // Unwatch events reach the listener through the same onChunkWatch method as watch
            // events, with the same argument conversion.
            listener.onChunkWatch(
                new NeoForgeServerPlayer(event.getPlayer()),
                new NeoForgeServerLevel(event.getLevel()),
                new ChunkPos(event.getPos().x, event.getPos().z)
            );
        });
    }

    @Override
    public void onChunkUnload(ChunkUnloadListener listener) {
        NeoForge.EVENT_BUS.addListener((ChunkEvent.Unload event) -> {
            // Unloads from a level that is not a ServerLevel, such as a client level, are ignored,
            // as are chunks without a position.
            if (!(event.getLevel() instanceof ServerLevel level) || event.getChunk() == null || event.getChunk().getPos() == null) {
                return;
            }
            net.minecraft.world.level.ChunkPos pos = event.getChunk().getPos();
            listener.onChunkUnload(new NeoForgeServerLevel(level), new ChunkPos(pos.x, pos.z));
        });
    }

    @Override
    public void onServerTickEnd(Runnable listener) {
        // Post fires after each server tick finishes. The event object is not needed, so the
        // listener takes no arguments.
        NeoForge.EVENT_BUS.addListener((ServerTickEvent.Post event) -> listener.run());
    }
}
