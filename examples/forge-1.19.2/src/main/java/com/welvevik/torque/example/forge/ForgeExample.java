/*
 * Runs the Forge layer through a scripted server session. It registers a diamond item, then
 * constructs the mod so that TorqueLayer gets a platform. As a mod, it prints versions, looks up
 * items, round-trips NBT through a temp file, and registers a command, two payload channels and
 * lifecycle listeners. The game half posts Forge events on MinecraftForge.EVENT_BUS in sequence,
 * plus one custom payload through NetworkRegistry. The welcome channel must exist before the login
 * listener sends on it, and each listener must be registered before its event is posted.
 */
package com.welvevik.torque.example.forge;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.welvevik.torque.layer.TorqueLayer;
import com.welvevik.torque.layer.forge.Torqueapi;
import com.welvevik.torque.layer.net.minecraft.commands.CommandColor;
import com.welvevik.torque.layer.net.minecraft.nbt.CompoundTag;
import com.welvevik.torque.layer.net.minecraft.resources.ResourceLocation;
import com.welvevik.torque.layer.platform.Platform;
import com.welvevik.torque.layer.platform.lifecycle.LifecycleBridge;
import com.welvevik.torque.layer.platform.network.BytePayloadChannel;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.event.level.ChunkWatchEvent;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Plays Forge and the game around the real Forge layer, and uses the API as a mod would.
 */
public final class ForgeExample {
    private ForgeExample() {
    }

    public static void main(String[] args) throws Exception {
        // The game's items, before any mod loads.
        ForgeRegistries.ITEMS.register(new net.minecraft.resources.ResourceLocation("minecraft", "diamond"), new Item());

        // Forge: construct the mod.
        new Torqueapi();

        // A mod using the API.
        Platform platform = TorqueLayer.platform();
        // Constructing Torqueapi above is what installs the platform; fetched before that,
        // platform() would throw IllegalStateException.
        System.out.println("[mod] loader " + platform.loaderName() + ", Minecraft " + platform.minecraftVersion() + ", api " + platform.apiVersion());
        System.out.println("[mod] minecraft:diamond -> " + platform.itemRegistry().get(new ResourceLocation("minecraft", "diamond")).id());
        // This id was never registered, so the line shows what the layer's registry returns for a
        // miss, with id() called on that result.
        System.out.println("[mod] minecraft:no_such_item -> " + platform.itemRegistry().get(new ResourceLocation("minecraft", "no_such_item")).id());

        CompoundTag root = platform.newCompoundTag();
        root.putString("owner", "example");
        root.put("score", platform.intTag(42));
        // Puts back whatever getList yields for the absent key names, so the saved tag includes a
        // list value.
        root.put("names", root.getList("names", 8));
        Path file = Files.createTempFile("torque", ".nbt");
        // Closing this stream before the read ensures every compressed byte is written when
        // readCompressedNbt opens the file.
        try (OutputStream out = Files.newOutputStream(file)) {
            platform.writeCompressedNbt(root, out);
        }
        try (InputStream in = Files.newInputStream(file)) {
            CompoundTag read = platform.readCompressedNbt(in);
            System.out.println("[mod] NBT read back from " + file.getFileName() + ": " + read.asString() + ", equal: " + read.equals(root));
        }
        Files.delete(file);

        LifecycleBridge lifecycle = platform.lifecycle();
        // The tree is torque, then hello at level 2; the action sends a green greeting and an aqua
        // link, and returns 1 as the command result.
        lifecycle.registerCommands(registrar -> registrar.register(registrar.literal("torque")
            .then(registrar.literal("hello").requiresPermission(2).executes(sender -> {
                sender.send("Hello, " + sender.getNameString() + "!", CommandColor.GREEN);
                sender.sendClickable("Open the docs", CommandColor.AQUA, "https://example.org/torque");
                return 1;
            }))));
        // Registers torqueapi:welcome with version string 1 and a handler that prints received
        // bytes as UTF-8; the login listener below captures the returned channel.
        BytePayloadChannel channel = platform.network().registerClientboundBytes(new ResourceLocation("torqueapi", "welcome"), "1",
            bytes -> System.out.println("[client] received on torqueapi:welcome: " + new String(bytes, StandardCharsets.UTF_8)));
        // Registers only the channel torqueapi:accepted here, with no handler, for the client
        // payload posted later.
        platform.network().registerAcceptedPayloadChannel(new ResourceLocation("torqueapi", "accepted"), "1");
        lifecycle.onPlayerLogin(player -> {
            System.out.println("[mod] login " + player.getNameString() + " " + player.getUUID());
            // Each login sends the UTF-8 bytes of welcome plus the player's name, for example
            // welcome Alex, to that player on torqueapi:welcome.
            channel.sendToPlayer(player, ("welcome " + player.getNameString()).getBytes(StandardCharsets.UTF_8));
        });
        lifecycle.onPlayerLogout(player -> System.out.println("[mod] logout " + player.getNameString()));
        lifecycle.onPlayerRespawn(player -> System.out.println("[mod] respawn " + player.getNameString()));
        lifecycle.onPlayerDimensionChange(player -> System.out.println("[mod] " + player.getNameString() + " now in " + player.serverLevel().dimensionLocation()));
        lifecycle.onChunkWatch((player, level, pos) -> System.out.println("[mod] " + player.getNameString() + " watches " + pos + " in " + level.dimensionLocation()));
        lifecycle.onChunkUnwatch((player, level, pos) -> System.out.println("[mod] " + player.getNameString() + " unwatches " + pos));
        lifecycle.onChunkUnload((level, pos) -> System.out.println("[mod] unloaded " + pos + " in " + level.dimensionLocation()));
        lifecycle.onServerTickEnd(() -> System.out.println("[mod] tick ended"));

        // The game.
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        // Posting this event runs the registrar lambda, so torque hello is in the dispatcher only
        // after this line.
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        ServerLevel overworld = level("overworld");
        ServerPlayer op = new ServerPlayer(new GameProfile(UUID.randomUUID(), "Alex"), overworld);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(op));
        // Level 2 meets the required level, so the action runs and the printed result is its 1.
        System.out.println("[game] Alex (level 2) runs 'torque hello': result " + dispatcher.execute("torque hello", new CommandSourceStack("Alex", 2, op)));
        for (Component message : op.systemMessages()) {
            System.out.println("[game] Alex sees '" + message.getString() + "' " + message.m_7383_());
        }
        // Level 4 with no player still passes the check, so the console gets result 1 too.
        System.out.println("[game] console runs 'torque hello': result " + dispatcher.execute("torque hello", new CommandSourceStack("Server", 4, null)));
        ServerPlayer guest = new ServerPlayer(new GameProfile(UUID.randomUUID(), "Guest"), overworld);
        try {
            dispatcher.execute("torque hello", new CommandSourceStack("Guest", 0, guest));
        } catch (IllegalArgumentException refused) {
            System.out.println("[game] Guest (level 0) is refused: " + refused.getMessage());
        }
        // Watch, unwatch and unload all concern chunk (3, -2) in overworld, in that order.
        MinecraftForge.EVENT_BUS.post(new ChunkWatchEvent.Watch(op, new ChunkPos(3, -2), overworld));
        MinecraftForge.EVENT_BUS.post(new ChunkWatchEvent.UnWatch(op, new ChunkPos(3, -2), overworld));
        MinecraftForge.EVENT_BUS.post(new ChunkEvent.Unload(new ChunkAccess(new ChunkPos(3, -2)), overworld));
        // Both phases are posted, each after a marker line, so the output shows which phase prints
        // tick ended.
        System.out.println("[game] server tick START");
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        System.out.println("[game] server tick END");
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
        // Runnable::run, used as the context's executor, runs queued work right away on the
        // calling thread.
        NetworkEvent.Context context = new NetworkEvent.Context(Runnable::run);
        // Sends a buffer made from the single byte 7 on torqueapi:accepted; handled reports
        // whether the registry took the payload.
        boolean handled = NetworkRegistry.onCustomPayload(new net.minecraft.resources.ResourceLocation("torqueapi", "accepted"),
            new NetworkEvent.ServerCustomPayloadEvent(new FriendlyByteBuf().m_130087_(new byte[] {7}), () -> context));
        System.out.println("[game] payload from a client on torqueapi:accepted handled: " + handled);
        // Respawn, dimension change and logout all reuse the same op object.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(op));
        op.setServerLevel(level("the_nether"));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(op));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(op));
    }

    private static ServerLevel level(String dimension) {
        return new ServerLevel(new ResourceKey(new net.minecraft.resources.ResourceLocation("minecraft", dimension)));
    }
}
