/*
 * Adapts Forge's global event bus to the layer's lifecycle callbacks. Each registration method
 * adds one new listener to MinecraftForge.EVENT_BUS. That listener turns the native event into
 * layer wrappers (ForgeServerPlayer, ForgeServerLevel, the layer ChunkPos) and forwards them to
 * the caller's callback. Nothing here removes a listener, so registering the same callback twice
 * makes it run twice per event. The single instance holds no state, so registrations can be made
 * in any order before their events fire.
 */
package com.welvevik.torque.layer.forge;

import com.welvevik.torque.layer.forge.command.ForgeCommandRegistrar;
import com.welvevik.torque.layer.net.minecraft.commands.CommandRegistrar;
import com.welvevik.torque.layer.net.minecraft.server.level.ServerPlayer;
import com.welvevik.torque.layer.net.minecraft.world.level.ChunkPos;
import com.welvevik.torque.layer.platform.lifecycle.ChunkUnloadListener;
import com.welvevik.torque.layer.platform.lifecycle.ChunkWatchListener;
import com.welvevik.torque.layer.platform.lifecycle.LifecycleBridge;

import java.util.function.Consumer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.event.level.ChunkWatchEvent;

final class ForgeLifecycleBridge implements LifecycleBridge {
    /**
     * Shared stateless instance; the private constructor keeps it the only one, and ForgePlatform
     * hands out this object.
     */
    static final ForgeLifecycleBridge INSTANCE = new ForgeLifecycleBridge();

    private ForgeLifecycleBridge() {
    }

    @Override
    public void registerCommands(Consumer<CommandRegistrar> registration) {
        // A fresh ForgeCommandRegistrar wraps the dispatcher of each RegisterCommandsEvent, so the
        // registration callback runs again every time Forge posts that event, not just once.
        MinecraftForge.EVENT_BUS.addListener((RegisterCommandsEvent event) ->
                registration.accept(new ForgeCommandRegistrar(event.getDispatcher())));
    }

    @Override
    public void onPlayerLogin(Consumer<ServerPlayer> listener) {
        // Login, logout, respawn and dimension change all go through acceptIfServerPlayer, so
        // these listeners only ever see server-side players.
        MinecraftForge.EVENT_BUS.addListener((PlayerEvent.PlayerLoggedInEvent event) ->
                acceptIfServerPlayer(event.getEntity(), listener));
    }

    @Override
    public void onPlayerLogout(Consumer<ServerPlayer> listener) {
        MinecraftForge.EVENT_BUS.addListener((PlayerEvent.PlayerLoggedOutEvent event) ->
                acceptIfServerPlayer(event.getEntity(), listener));
    }

    @Override
    public void onPlayerRespawn(Consumer<ServerPlayer> listener) {
        MinecraftForge.EVENT_BUS.addListener((PlayerEvent.PlayerRespawnEvent event) ->
                acceptIfServerPlayer(event.getEntity(), listener));
    }

    @Override
    public void onPlayerDimensionChange(Consumer<ServerPlayer> listener) {
        MinecraftForge.EVENT_BUS.addListener((PlayerEvent.PlayerChangedDimensionEvent event) ->
                acceptIfServerPlayer(event.getEntity(), listener));
    }

    @Override
    public void onChunkWatch(ChunkWatchListener listener) {
        MinecraftForge.EVENT_BUS.addListener((ChunkWatchEvent.Watch event) -> {
            // An event missing its player, level or position is dropped rather than forwarded, so
            // listeners never receive wrappers around null.
            if (event.getPlayer() == null || event.getLevel() == null || event.getPos() == null) {
                return;
            }
            // The two fields of the native position are copied into the layer's ChunkPos, so
            // listeners hold no native position object.
            listener.onChunkWatch(
                    new ForgeServerPlayer(event.getPlayer()),
                    new ForgeServerLevel(event.getLevel()),
                    new ChunkPos(event.getPos().f_45578_, event.getPos().f_45579_)
            );
        });
    }

    @Override
    public void onChunkUnwatch(ChunkWatchListener listener) {
        MinecraftForge.EVENT_BUS.addListener((ChunkWatchEvent.UnWatch event) -> {
            if (event.getPlayer() == null || event.getLevel() == null || event.getPos() == null) {
                return;
            }
            // Unwatch reuses the ChunkWatchListener shape and its onChunkWatch method; callers
            // tell watch and unwatch apart only by which registration method they passed the
            // listener to.
            listener.onChunkWatch(
                    new ForgeServerPlayer(event.getPlayer()),
                    new ForgeServerLevel(event.getLevel()),
                    new ChunkPos(event.getPos().f_45578_, event.getPos().f_45579_)
            );
        });
    }

    @Override
    public void onChunkUnload(ChunkUnloadListener listener) {
        MinecraftForge.EVENT_BUS.addListener((ChunkEvent.Unload event) -> {
            // Unloads in any level that is not a ServerLevel, or of a chunk that has no position,
            // are skipped; the pattern variable binds the level used for the wrapper below.
            if (!(event.getLevel() instanceof ServerLevel level)
                    || event.getChunk() == null
                    || event.getChunk().m_7697_() == null) {
                return;
            }
            net.minecraft.world.level.ChunkPos pos = event.getChunk().m_7697_();
            listener.onChunkUnload(
                    new ForgeServerLevel(level),
                    new ChunkPos(pos.f_45578_, pos.f_45579_)
            );
        });
    }

    @Override
    public void onServerTickEnd(Runnable listener) {
        MinecraftForge.EVENT_BUS.addListener((TickEvent.ServerTickEvent event) -> {
            // ServerTickEvent is posted in both the START and END phases of each tick; only END
            // runs the listener, so it runs once per tick, after that tick's work.
            if (event.phase == TickEvent.Phase.END) {
                listener.run();
            }
        });
    }

    /**
     * A Player that is not a server player, such as a client-side player, is ignored without
     * error; a new wrapper is built for every event.
     */
    private static void acceptIfServerPlayer(Player nativePlayer, Consumer<ServerPlayer> listener) {
        if (nativePlayer instanceof net.minecraft.server.level.ServerPlayer player) {
            listener.accept(new ForgeServerPlayer(player));
        }
    }
}
