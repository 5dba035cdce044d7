/*
 * JUnit tests for the Fabric layer, run against the shared Platform that a single onInitialize
 * call installs before any test. Most tests register callbacks through platform.lifecycle(), fire
 * the matching Fabric event by calling its invoker directly, and then check what the callbacks
 * recorded or what the native player received as its last system message. The NBT tests build tags
 * only through the platform and read them back through the layer's wrapper interfaces. Listeners
 * stay registered on the static platform and events for the whole run, so each test records into
 * its own list rather than counting every call. Static helpers build native worlds and players
 * keyed by name, all players starting in the shared overworld.
 */
package com.welvevik.torque.layer.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.welvevik.torque.layer.TorqueLayer;
import com.welvevik.torque.layer.fabric.command.FabricCommandSender;
import com.welvevik.torque.layer.fabric.nbt.FabricNbt;
import com.welvevik.torque.layer.net.minecraft.commands.CommandColor;
import com.welvevik.torque.layer.net.minecraft.nbt.CompoundTag;
import com.welvevik.torque.layer.net.minecraft.nbt.ListTag;
import com.welvevik.torque.layer.net.minecraft.nbt.Tag;
import com.welvevik.torque.layer.net.minecraft.resources.ResourceLocation;
import com.welvevik.torque.layer.net.minecraft.world.item.Items;
import com.welvevik.torque.layer.platform.Platform;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_124;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1923;
import net.minecraft.class_2168;
import net.minecraft.class_2497;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2818;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class FabricLayerTest {
    /**
     * Built before the platform exists. Every player made by player() starts in this world, and
     * the chunk tests use it as the level that gets reported.
     */
    private static final class_3218 OVERWORLD = world("overworld");
    /**
     * Passed only to the connection and tick events, whose listeners here never read it.
     */
    private static final MinecraftServer SERVER = new MinecraftServer();
    private static Platform platform;

    @BeforeAll
    static void start() {
        // onInitialize is what installs the Fabric platform, so it must run before
        // TorqueLayer.platform() is read on the next line.
        new Torqueapi().onInitialize();
        platform = TorqueLayer.platform();
    }

    @Test
    void startInstallsTheFabricPlatformWithoutANetworkBridge() {
        assertInstanceOf(FabricPlatform.class, platform);
        assertEquals("fabric", platform.loaderName());
        assertEquals("1.21.1", platform.minecraftVersion());
        assertEquals("0.0.0-dev", platform.apiVersion());
        // network() is expected to throw UnsupportedOperationException in this setup rather than
        // return a bridge.
        assertThrows(UnsupportedOperationException.class, platform::network);
    }

    @Test
    void loggingGoesToTheModLogger() {
        // System.err is swapped for a buffer and restored in the finally block, so a failing
        // logging call cannot leave later tests writing into the buffer.
        PrintStream err = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setErr(new PrintStream(captured, true));
        try {
            platform.info("info line");
            platform.warn("warn line");
            platform.error("error line");
        } finally {
            System.setErr(err);
        }
        // Each expected line has the form level, the logger name, then the message, for example
        // "WARN torqueapi - warn line".
        for (String level : List.of("INFO", "WARN", "ERROR")) {
            assertTrue(captured.toString().contains(level + " torqueapi - " + level.toLowerCase() + " line"), captured.toString());
        }
    }

    @Test
    void itemLookupAnswersTheResolvedKey() {
        // Puts a diamond entry into the native item registry so the lookup below has a real key to
        // resolve.
        class_7923.field_41178.register(class_2960.method_60655("minecraft", "diamond"), new class_1792());
        ResourceLocation diamond = new ResourceLocation("minecraft", "diamond");
        // The returned item must report the same id that was asked for, so the lookup's key
        // conversion is checked in both directions.
        assertEquals(diamond, platform.itemRegistry().get(diamond).id());
        // An unknown key falls back to Items.AIR rather than returning null.
        assertEquals(Items.AIR, platform.itemRegistry().get(new ResourceLocation("minecraft", "no_such_item")));
        assertNull(platform.itemRegistry().getKey(null));
    }

    @Test
    void nbtIsBuiltAndReadThroughThePlatform() {
        CompoundTag root = filledCompound();
        // Four root keys: name, level, child and list. The child's own entries do not count.
        assertEquals(4, root.size());
        assertEquals("Steve", root.getString("name"));
        assertEquals(7, root.getInt("level"));
        // asString on an int tag gives its decimal text, so 7 becomes "7".
        assertEquals("7", root.get("level").asString());
        assertEquals("inner", root.getCompound("child").getString("kind"));
        assertEquals(0, root.getList("list", 8).size());
        // A missing key gives an empty array instead of null.
        assertEquals(0, root.getIntArray("missing").length);
        root.remove("child");
        assertFalse(root.contains("child"));
        // Removing child leaves the other keys in the order they were inserted, so the key set is
        // expected to keep insertion order.
        assertEquals(List.of("name", "level", "list"), new ArrayList<>(root.getAllKeys()));
        assertTrue(platform.newCompoundTag().isEmpty());
    }

    @Test
    void compressedNbtRoundTrips() throws Exception {
        CompoundTag root = filledCompound();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Writes to a byte buffer and reads it back. The two compounds are separate objects, so
        // the assertion passes only if wrapper equality compares contents.
        platform.writeCompressedNbt(root, bytes);
        CompoundTag read = platform.readCompressedNbt(new ByteArrayInputStream(bytes.toByteArray()));
        assertEquals(root, read);
    }

    @Test
    void nbtWrappersFollowTheirRules() {
        // A native list holding the strings "a" and "b", wrapped twice below.
        class_2499 nativeList = new class_2499();
        nativeList.add(class_2519.method_23256("a"));
        nativeList.add(class_2519.method_23256("b"));
        // wrap chooses the wrapper type from the native type: compound to CompoundTag, list to
        // ListTag, and any other tag to a plain Tag.
        assertInstanceOf(CompoundTag.class, FabricNbt.wrap(new net.minecraft.class_2487()));
        assertInstanceOf(ListTag.class, FabricNbt.wrap(nativeList));
        Tag basic = FabricNbt.wrap(class_2497.method_23247(3));
        assertFalse(basic instanceof CompoundTag || basic instanceof ListTag);
        // A wrapped native int 3 must equal the int tag the platform builds for 3.
        assertEquals(platform.intTag(3), basic);

        // Trace: set(0, "c") returns the replaced "a", leaving [c, b]. remove("b") finds b by
        // equality and returns true, and remove(0) returns "c", leaving the list empty.
        ListTag list = (ListTag) FabricNbt.wrap(nativeList);
        assertEquals("a", list.set(0, platform.stringTag("c")).asString());
        assertTrue(list.remove(platform.stringTag("b")));
        assertEquals("c", list.remove(0).asString());
        assertEquals(0, list.size());

        // A lambda Tag comes from no layer, so unwrap rejects it with IllegalArgumentException.
        Tag foreign = () -> "foreign";
        assertThrows(IllegalArgumentException.class, () -> FabricNbt.unwrap(foreign));
        // Unlike getString or getIntArray, plain get on a missing key answers null.
        assertNull(platform.newCompoundTag().get("missing"));
        // A proxy whose every method returns null stands for a compound from some other layer.
        // Writing it must fail with ClassCastException.
        CompoundTag foreignCompound = (CompoundTag) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] {CompoundTag.class}, (proxy, method, args) -> null);
        assertThrows(ClassCastException.class, () -> platform.writeCompressedNbt(foreignCompound, new ByteArrayOutputStream()));
    }

    @Test
    void commandRegisteredThroughLifecycleRunsForAPermittedPlayer() {
        // Declares "torque hello", which requires permission level 2, sends a gold greeting naming
        // the sender, and returns 1.
        platform.lifecycle().registerCommands(registrar -> registrar.register(registrar.literal("torque")
            .then(registrar.literal("hello").requiresPermission(2).executes(sender -> {
                sender.send("Hello " + sender.getNameString(), CommandColor.GOLD);
                return 1;
            }))));
        CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
        // Commands registered through the lifecycle reach a dispatcher only when this callback
        // fires. The two other callback arguments are passed as null and are not needed here.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, null);

        class_3222 op = player("Op");
        // Permission level 2 meets the requirement, and execute returns the 1 from executes.
        assertEquals(1, dispatcher.execute("torque hello", new class_2168("Op", 2, op)));
        assertEquals("Hello Op", last(op).getString());
        // The sent message must carry the native formatting constant expected for
        // CommandColor.GOLD.
        assertEquals(class_124.field_1065, last(op).method_10866().color());

        class_3222 guest = player("Guest");
        // At permission level 0 the requirement fails, and the test expects
        // IllegalArgumentException from this dispatcher.
        assertThrows(IllegalArgumentException.class, () -> dispatcher.execute("torque hello", new class_2168("Guest", 0, guest)));
    }

    @Test
    void senderMapsColoursLinksAndNonPlayerSources() {
        class_3222 steve = player("Steve");
        FabricCommandSender sender = new FabricCommandSender(new class_2168("Steve", 0, steve));
        // Indexed by CommandColor ordinal, so the list's order must match the enum's declaration
        // order. An enum with more than these five constants would make expected.get throw.
        List<class_124> expected = List.of(class_124.field_1065, class_124.field_1060, class_124.field_1061, class_124.field_1075, class_124.field_1076);
        for (CommandColor color : CommandColor.values()) {
            sender.send(color.name(), color);
            assertEquals(expected.get(color.ordinal()), last(steve).method_10866().color());
        }
        // sendClickable is expected to attach an open-URL click event for the given link and to
        // colour the text the same way send does.
        sender.sendClickable("docs", CommandColor.AQUA, "https://example.org/docs");
        assertEquals(new class_2558(class_2558.class_2559.field_11749, "https://example.org/docs"), last(steve).method_10866().clickEvent());
        assertEquals(class_124.field_1075, last(steve).method_10866().color());

        // A source built with a null player: hasPlayer is false, and the name comes from the
        // source itself.
        FabricCommandSender console = new FabricCommandSender(new class_2168("Server", 4, null));
        assertFalse(console.hasPlayer());
        assertEquals("Server", console.getNameString());
        // Both sends to a source without a player are only required not to throw. Nothing records
        // them.
        console.send("dropped", CommandColor.RED);
        console.sendClickable("dropped", CommandColor.RED, "https://example.org");
    }

    @Test
    void playerEventsReachTheirCallbacks() {
        List<String> seen = new ArrayList<>();
        // Four listeners append to one list, so the final assertion also checks the order in which
        // events were delivered.
        platform.lifecycle().onPlayerLogin(p -> seen.add("join " + p.getNameString() + " " + p.getUUID()));
        platform.lifecycle().onPlayerLogout(p -> seen.add("disconnect " + p.getNameString()));
        platform.lifecycle().onPlayerRespawn(p -> seen.add("respawn " + p.getUUID()));
        platform.lifecycle().onPlayerDimensionChange(p -> seen.add("world " + p.serverLevel().dimensionLocation()));
        class_3222 alex = player("Alex");
        // A second player object with the same name but its own random UUID, standing in for the
        // new entity after a respawn.
        class_3222 respawned = player("Alex");
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(alex), null, SERVER);
        // The respawn event passes the old and the new player. The expected list shows that the
        // listener receives the new one.
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(alex, respawned, false);
        // The world is changed before the event fires because the listener reads serverLevel()
        // when it is called, which gives "minecraft:the_nether".
        respawned.setServerLevel(world("the_nether"));
        ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.invoker().afterChangeWorld(respawned, OVERWORLD, respawned.method_51469());
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(new class_3244(respawned), SERVER);
        assertEquals(List.of("join Alex " + alex.method_5667(), "respawn " + respawned.method_5667(), "world minecraft:the_nether", "disconnect Alex"), seen);
    }

    @Test
    void chunkEventsReachOnlyTheirOwnListenersWhenComplete() {
        List<String> seen = new ArrayList<>();
        platform.lifecycle().onChunkWatch((p, l, pos) -> seen.add("watch " + p.getNameString() + " " + l.dimensionLocation() + " " + pos));
        platform.lifecycle().onChunkUnwatch((p, l, pos) -> seen.add("unwatch " + pos));
        platform.lifecycle().onChunkUnload((l, pos) -> seen.add("unload " + l.dimensionLocation() + " " + pos));
        class_3222 alex = player("Alex");
        FabricChunkWatchEvents.fireWatch(alex, OVERWORLD, new class_1923(1, 2));
        // Three incomplete events follow: no player, no world, then no position. None may reach a
        // listener, so only the two complete watch events are recorded.
        FabricChunkWatchEvents.fireWatch(null, OVERWORLD, new class_1923(1, 2));
        FabricChunkWatchEvents.fireWatch(alex, null, new class_1923(1, 2));
        FabricChunkWatchEvents.fireUnwatch(alex, OVERWORLD, null);
        FabricChunkWatchEvents.fireUnwatch(alex, OVERWORLD, new class_1923(1, 2));
        // A real unload event for the chunk at (3, 4) in the overworld reaches only the unload
        // listener.
        ServerChunkEvents.CHUNK_UNLOAD.invoker().onChunkUnload(OVERWORLD, new class_2818(new class_1923(3, 4)));
        // Positions appear in the ChunkPos text form, for example "ChunkPos[x=1, z=2]".
        assertEquals(List.of("watch Alex minecraft:overworld ChunkPos[x=1, z=2]", "unwatch ChunkPos[x=1, z=2]",
            "unload minecraft:overworld ChunkPos[x=3, z=4]"), seen);
    }

    @Test
    void tickEndRunsTheTask() {
        // A one-element array lets the lambda change the count, since a captured local must be
        // effectively final.
        int[] runs = {0};
        platform.lifecycle().onServerTickEnd(() -> runs[0]++);
        // One end-of-tick event must run the task exactly once.
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(SERVER);
        assertEquals(1, runs[0]);
    }

    /**
     * Builds the same four-key compound used by two tests. The child holds one tag of each basic
     * numeric type.
     */
    private static CompoundTag filledCompound() {
        CompoundTag root = platform.newCompoundTag();
        root.putString("name", "Steve");
        root.put("level", platform.intTag(7));
        CompoundTag child = platform.newCompoundTag();
        child.putString("kind", "inner");
        child.put("long", platform.longTag(1L));
        child.put("float", platform.floatTag(1.5f));
        child.put("double", platform.doubleTag(2.5));
        child.put("byte", platform.byteTag((byte) 1));
        child.put("short", platform.shortTag((short) 2));
        root.put("child", child);
        // getList on the absent key yields an empty list, which is then stored under "list" so
        // that the key exists.
        root.put("list", root.getList("list", 8));
        return root;
    }

    private static class_3222 player(String name) {
        // A random UUID keeps players distinct even when they share a name, as the respawn test
        // needs.
        return new class_3222(new GameProfile(UUID.randomUUID(), name), OVERWORLD);
    }

    private static class_3218 world(String dimension) {
        // Each world is keyed by minecraft:<dimension>, which is what dimensionLocation reports
        // back.
        return new class_3218(new class_5321(class_2960.method_60655("minecraft", dimension)));
    }

    private static class_2561 last(class_1657 player) {
        // Assumes at least one system message was sent. An empty list makes get(-1) fail.
        return player.systemMessages().get(player.systemMessages().size() - 1);
    }
}
