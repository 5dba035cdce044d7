/*
 * Drives the Fabric layer from main. It registers a diamond item, then runs the layer's
 * initializer so that TorqueLayer holds a platform. It then uses that platform as a mod would: it
 * prints versions, looks up items, round-trips NBT through a temp file, and registers a command
 * tree and lifecycle listeners. Finally it fires Fabric events in sequence, and each listener must
 * be registered before its event fires.
 */
package com.welvevik.torque.example.fabric;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.welvevik.torque.layer.TorqueLayer;
import com.welvevik.torque.layer.fabric.FabricChunkWatchEvents;
import com.welvevik.torque.layer.fabric.Torqueapi;
import com.welvevik.torque.layer.net.minecraft.commands.CommandColor;
import com.welvevik.torque.layer.net.minecraft.nbt.CompoundTag;
import com.welvevik.torque.layer.net.minecraft.resources.ResourceLocation;
import com.welvevik.torque.layer.platform.Platform;
import com.welvevik.torque.layer.platform.lifecycle.LifecycleBridge;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1792;
import net.minecraft.class_1923;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_2818;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

/**
 * Plays Fabric and the game around the real Fabric layer, and uses the API as a mod would.
 */
public final class FabricExample {
    private FabricExample() {
    }

    public static void main(String[] args) throws Exception {
        // The game's items, before any mod loads.
        class_7923.field_41178.register(class_2960.method_60655("minecraft", "diamond"), new class_1792());

        // Fabric: construct the main entrypoint and initialize it.
        new Torqueapi().onInitialize();

        // A mod using the API.
        Platform platform = TorqueLayer.platform();
        // The platform was fetched after onInitialize; fetched any earlier, platform() would throw
        // IllegalStateException.
        System.out.println("[mod] loader " + platform.loaderName() + ", Minecraft " + platform.minecraftVersion() + ", api " + platform.apiVersion());
        System.out.println("[mod] minecraft:diamond -> " + platform.itemRegistry().get(new ResourceLocation("minecraft", "diamond")).id());
        // This id was never registered, so the line shows what the layer's registry returns for a
        // miss, with id() called on that result.
        System.out.println("[mod] minecraft:no_such_item -> " + platform.itemRegistry().get(new ResourceLocation("minecraft", "no_such_item")).id());

        CompoundTag root = platform.newCompoundTag();
        root.putString("owner", "example");
        root.put("score", platform.intTag(42));
        // Stores whatever getList yields for the still-absent key names, so the round trip carries
        // a list value as well.
        root.put("names", root.getList("names", 8));
        Path file = Files.createTempFile("torque", ".nbt");
        // The stream is closed before the read back, so all compressed bytes are on disk when
        // readCompressedNbt starts.
        try (OutputStream out = Files.newOutputStream(file)) {
            platform.writeCompressedNbt(root, out);
        }
        try (InputStream in = Files.newInputStream(file)) {
            CompoundTag read = platform.readCompressedNbt(in);
            System.out.println("[mod] NBT read back from " + file.getFileName() + ": " + read.asString() + ", equal: " + read.equals(root));
        }
        Files.delete(file);

        // Throws UnsupportedOperationException unless the Fabric platform overrides the default
        // lifecycle().
        LifecycleBridge lifecycle = platform.lifecycle();
        // Builds torque with a child hello that needs level 2; its action sends a green greeting
        // and an aqua link, then returns 1, which dispatcher.execute passes back.
        lifecycle.registerCommands(registrar -> registrar.register(registrar.literal("torque")
            .then(registrar.literal("hello").requiresPermission(2).executes(sender -> {
                sender.send("Hello, " + sender.getNameString() + "!", CommandColor.GREEN);
                sender.sendClickable("Open the docs", CommandColor.AQUA, "https://example.org/torque");
                return 1;
            }))));
        // Each listener only prints, and none runs until its matching event is fired in the game
        // section below.
        lifecycle.onPlayerLogin(player -> System.out.println("[mod] join " + player.getNameString() + " " + player.getUUID()));
        lifecycle.onPlayerLogout(player -> System.out.println("[mod] disconnect " + player.getNameString()));
        lifecycle.onPlayerRespawn(player -> System.out.println("[mod] respawn " + player.getNameString()));
        lifecycle.onPlayerDimensionChange(player -> System.out.println("[mod] " + player.getNameString() + " now in " + player.serverLevel().dimensionLocation()));
        lifecycle.onChunkWatch((player, level, pos) -> System.out.println("[mod] " + player.getNameString() + " watches " + pos + " in " + level.dimensionLocation()));
        lifecycle.onChunkUnwatch((player, level, pos) -> System.out.println("[mod] " + player.getNameString() + " unwatches " + pos));
        lifecycle.onChunkUnload((level, pos) -> System.out.println("[mod] unloaded " + pos + " in " + level.dimensionLocation()));
        lifecycle.onServerTickEnd(() -> System.out.println("[mod] tick ended"));

        // The game.
        MinecraftServer server = new MinecraftServer();
        CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
        // Invoking the registration callback runs the registrar lambda above, so 'torque hello'
        // exists only from here on.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, null);
        class_3218 overworld = world("overworld");
        class_3222 op = new class_3222(new GameProfile(UUID.randomUUID(), "Alex"), overworld);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(op), null, server);
        // Level 2 meets requiresPermission(2), so the action runs and the printed result is its 1.
        System.out.println("[game] Alex (level 2) runs 'torque hello': result " + dispatcher.execute("torque hello", new class_2168("Alex", 2, op)));
        for (class_2561 message : op.systemMessages()) {
            System.out.println("[game] Alex sees '" + message.getString() + "' " + message.method_10866());
        }
        // Level 4 with no player attached also clears the check, so the console gets 1 as well.
        System.out.println("[game] console runs 'torque hello': result " + dispatcher.execute("torque hello", new class_2168("Server", 4, null)));
        class_3222 guest = new class_3222(new GameProfile(UUID.randomUUID(), "Guest"), overworld);
        try {
            // Level 0 is below the required 2, so execution is refused and the catch prints the
            // reason.
            dispatcher.execute("torque hello", new class_2168("Guest", 0, guest));
        } catch (IllegalArgumentException refused) {
            System.out.println("[game] Guest (level 0) is refused: " + refused.getMessage());
        }
        // Watch and then unwatch of chunk (3, -2) go through the layer's FabricChunkWatchEvents.
        FabricChunkWatchEvents.fireWatch(op, overworld, new class_1923(3, -2));
        FabricChunkWatchEvents.fireUnwatch(op, overworld, new class_1923(3, -2));
        // Unloading the same chunk reaches the unload listener with its level and position.
        ServerChunkEvents.CHUNK_UNLOAD.invoker().onChunkUnload(overworld, new class_2818(new class_1923(3, -2)));
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server);
        // AFTER_RESPAWN receives the old and the new player objects plus an alive flag, which is
        // false here.
        class_3222 respawned = new class_3222(op.method_7334(), overworld);
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(op, respawned, false);
        // The level is moved to the_nether before the world-change event fires, and that event
        // gets overworld as its origin.
        respawned.setServerLevel(world("the_nether"));
        ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.invoker().afterChangeWorld(respawned, overworld, respawned.method_51469());
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(new class_3244(respawned), server);
    }

    /**
     * Builds a level keyed by minecraft:<dimension>; world("the_nether") gives
     * minecraft:the_nether.
     */
    private static class_3218 world(String dimension) {
        return new class_3218(new class_5321(class_2960.method_60655("minecraft", dimension)));
    }
}
