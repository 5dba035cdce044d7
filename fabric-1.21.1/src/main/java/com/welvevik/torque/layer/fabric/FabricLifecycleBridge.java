/*
 * Adapts the platform-neutral LifecycleBridge to Fabric API events through one shared instance.
 * Most methods register a lambda on a Fabric event; the lambda wraps the Fabric objects in Fabric
 * adapters and forwards them to the caller's listener. Chunk watch and unwatch instead store the
 * listener in FabricChunkWatchEvents, which delivers only when its fireWatch or fireUnwatch is
 * called.
 */
package com.welvevik.torque.layer.fabric;

import com.welvevik.torque.layer.fabric.command.FabricCommandRegistrar;
import com.welvevik.torque.layer.net.minecraft.commands.CommandRegistrar;
import com.welvevik.torque.layer.net.minecraft.server.level.ServerPlayer;
import com.welvevik.torque.layer.net.minecraft.world.level.ChunkPos;
import com.welvevik.torque.layer.platform.lifecycle.ChunkUnloadListener;
import com.welvevik.torque.layer.platform.lifecycle.ChunkWatchListener;
import com.welvevik.torque.layer.platform.lifecycle.LifecycleBridge;

import java.util.function.Consumer;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;

final class FabricLifecycleBridge implements LifecycleBridge {

    static final FabricLifecycleBridge INSTANCE = new FabricLifecycleBridge();

    private FabricLifecycleBridge() {
    }

    @Override
    public void registerCommands(Consumer<CommandRegistrar> registration) {
        // The callback builds a new FabricCommandRegistrar around the dispatcher each time it
        // fires, so the registration consumer runs once per firing rather than once here.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
            registration.accept(new FabricCommandRegistrar(dispatcher))
        );
    }

    @Override
    public void onPlayerLogin(Consumer<ServerPlayer> listener) {
        // A fresh FabricServerPlayer is built from the handler's field_14140 per event, so login
        // and logout hand out distinct wrapper objects.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) ->
            listener.accept(new FabricServerPlayer(handler.field_14140))
        );
    }

    @Override
    public void onPlayerLogout(Consumer<ServerPlayer> listener) {
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) ->
            listener.accept(new FabricServerPlayer(handler.field_14140))
        );
    }

    @Override
    public void onPlayerRespawn(Consumer<ServerPlayer> listener) {
        // Only newPlayer reaches the listener; oldPlayer and the alive flag are dropped.
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) ->
            listener.accept(new FabricServerPlayer(newPlayer))
        );
    }

    @Override
    public void onPlayerDimensionChange(Consumer<ServerPlayer> listener) {
        // The origin and destination worlds are not passed on.
        ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.register((player, origin, destination) ->
            listener.accept(new FabricServerPlayer(player))
        );
    }

    @Override
    public void onChunkWatch(ChunkWatchListener listener) {
        // No Fabric event is involved; dispatch also skips the listener when the player, world or
        // position is null.
        FabricChunkWatchEvents.registerWatch(listener);
    }

    @Override
    public void onChunkUnwatch(ChunkWatchListener listener) {
        FabricChunkWatchEvents.registerUnwatch(listener);
    }

    @Override
    public void onChunkUnload(ChunkUnloadListener listener) {
        // The chunk's method_12004 result is read twice, copying field_9181 then field_9180, the
        // same order dispatch uses for ChunkPos.
        ServerChunkEvents.CHUNK_UNLOAD.register((world, chunk) ->
            listener.onChunkUnload(new FabricServerLevel(world), new ChunkPos(chunk.method_12004().field_9181, chunk.method_12004().field_9180))
        );
    }

    @Override
    public void onServerTickEnd(Runnable listener) {
        // The server argument is ignored, and the listener runs at the end of every server tick.
        ServerTickEvents.END_SERVER_TICK.register(server -> listener.run());
    }
}
