/*
 * JUnit tests for the Forge layer, run against the shared Platform that constructing the Torqueapi
 * entry class installs. Events are posted on the Forge event bus, and the tests check what
 * callbacks registered through platform.lifecycle() recorded or what a native player received as
 * its last system message. Beyond the lifecycle, NBT and command checks it shares with the Fabric
 * suite, it covers the byte payload channels of platform.network(), delivered through Forge's
 * network registry, and the rule that platform.serverPlayer wraps only server players. Listeners
 * stay on the static bus for the whole run, so each test records into its own list. Helpers
 * capture standard error, build native players and levels, and make proxies of layer interfaces
 * that no layer implements.
 */
package com.welvevik.torque.layer.forge;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.welvevik.torque.layer.TorqueLayer;
import com.welvevik.torque.layer.forge.command.ForgeCommandEvents;
import com.welvevik.torque.layer.forge.command.ForgeCommandSender;
import com.welvevik.torque.layer.forge.nbt.ForgeNbt;
import com.welvevik.torque.layer.net.minecraft.commands.CommandColor;
import com.welvevik.torque.layer.net.minecraft.nbt.CompoundTag;
import com.welvevik.torque.layer.net.minecraft.nbt.ListTag;
import com.welvevik.torque.layer.net.minecraft.nbt.Tag;
import com.welvevik.torque.layer.net.minecraft.resources.ResourceLocation;
import com.welvevik.torque.layer.net.minecraft.world.item.Items;
import com.welvevik.torque.layer.platform.Platform;
import com.welvevik.torque.layer.platform.network.BytePayloadChannel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelAccessor;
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

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ForgeLayerTest {
    /**
     * Every player made by player() starts here. serverPlayerWrapsOnlyNativeServerPlayers expects
     * the wrapped level's handle to be this very object.
     */
    private static final ServerLevel OVERWORLD = level("overworld");
    private static Platform platform;

    @BeforeAll
    static void start() {
        // Constructing the entry class is all it takes to install the platform, so the read on the
        // next line must come after it.
        new Torqueapi();
        platform = TorqueLayer.platform();
    }

    @Test
    void startInstallsTheForgePlatform() {
        assertInstanceOf(ForgePlatform.class, platform);
        assertEquals("forge", platform.loaderName());
        assertEquals("1.19.2", platform.minecraftVersion());
        assertEquals("0.0.0-dev", platform.apiVersion());
    }

    @Test
    void loggingGoesToTheModLogger() {
        String log = stderrOf(() -> {
            platform.info("info line");
            platform.warn("warn line");
            platform.error("error line");
        });
        for (String level : List.of("INFO", "WARN", "ERROR")) {
            // Here the logger name is the entry class's full name, for example "ERROR
            // com.welvevik.torque.layer.forge.Torqueapi - error line".
            assertTrue(log.contains(level + " com.welvevik.torque.layer.forge.Torqueapi - " + level.toLowerCase() + " line"), log);
        }
    }

    @Test
    void itemLookupAnswersTheResolvedKey() {
        // Registers a native diamond item so the lookup below can resolve it.
        ForgeRegistries.ITEMS.register(new net.minecraft.resources.ResourceLocation("minecraft", "diamond"), new Item());
        ResourceLocation diamond = new ResourceLocation("minecraft", "diamond");
        // The returned item must report the same id that was asked for.
        assertEquals(diamond, platform.itemRegistry().get(diamond).id());
        // An unknown key falls back to Items.AIR instead of null.
        assertEquals(Items.AIR, platform.itemRegistry().get(new ResourceLocation("minecraft", "no_such_item")));
        // getKey(null) answers null rather than throwing.
        assertNull(platform.itemRegistry().getKey(null));
    }

    @Test
    void nbtIsBuiltAndReadThroughThePlatform() {
        CompoundTag root = filledCompound();
        // Four root keys: name, level, child and list.
        assertEquals(4, root.size());
        assertEquals("Steve", root.getString("name"));
        assertEquals(7, root.getInt("level"));
        assertEquals("7", root.get("level").asString());
        assertEquals("inner", root.getCompound("child").getString("kind"));
        assertEquals(0, root.getList("list", 8).size());
        // A missing key gives an empty int array, not null.
        assertEquals(0, root.getIntArray("missing").length);
        root.remove("child");
        assertFalse(root.contains("child"));
        // After removal the remaining keys keep their insertion order.
        assertEquals(List.of("name", "level", "list"), new ArrayList<>(root.getAllKeys()));
        assertTrue(platform.newCompoundTag().isEmpty());
    }

    @Test
    void compressedNbtRoundTrips() throws Exception {
        CompoundTag root = filledCompound();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // A compressed write followed by a read must give back a compound with equal contents.
        platform.writeCompressedNbt(root, bytes);
        CompoundTag read = platform.readCompressedNbt(new ByteArrayInputStream(bytes.toByteArray()));
        assertEquals(root, read);
    }

    @Test
    void nbtWrappersFollowTheirRules() {
        // A native list with "a" and "b" that is wrapped twice below.
        net.minecraft.nbt.ListTag nativeList = new net.minecraft.nbt.ListTag();
        nativeList.add(StringTag.m_129297_("a"));
        nativeList.add(StringTag.m_129297_("b"));
        // wrap picks the wrapper from the native type: compound, list, or a plain Tag for
        // everything else.
        assertInstanceOf(CompoundTag.class, ForgeNbt.wrap(new net.minecraft.nbt.CompoundTag()));
        assertInstanceOf(ListTag.class, ForgeNbt.wrap(nativeList));
        Tag basic = ForgeNbt.wrap(IntTag.m_128679_(3));
        assertFalse(basic instanceof CompoundTag || basic instanceof ListTag);
        // A wrapped native int 3 equals the platform's own int tag for 3.
        assertEquals(platform.intTag(3), basic);

        ListTag list = (ListTag) ForgeNbt.wrap(nativeList);
        // set(0, "c") returns the replaced "a", leaving [c, b]. remove("b") then succeeds by
        // equality, and remove(0) returns "c", emptying the list.
        assertEquals("a", list.set(0, platform.stringTag("c")).asString());
        assertTrue(list.remove(platform.stringTag("b")));
        assertEquals("c", list.remove(0).asString());
        assertEquals(0, list.size());

        Tag foreign = () -> "foreign";
        // A lambda Tag belongs to no layer, so unwrap rejects it with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> ForgeNbt.unwrap(foreign));
        // get on a missing key answers null.
        assertNull(platform.newCompoundTag().get("missing"));
        // A compound from no layer must make the compressed write fail with ClassCastException.
        assertThrows(ClassCastException.class, () -> platform.writeCompressedNbt(foreign(CompoundTag.class), new ByteArrayOutputStream()));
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
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        // Posting RegisterCommandsEvent on the Forge bus is what copies lifecycle-registered
        // commands into this fresh dispatcher.
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));

        ServerPlayer op = player("Op");
        // Level 2 meets the requirement, and execute returns the 1 from executes.
        assertEquals(1, dispatcher.execute("torque hello", new CommandSourceStack("Op", 2, op)));
        assertEquals("Hello Op", last(op).getString());
        assertEquals(ChatFormatting.GOLD, last(op).m_7383_().color());

        ServerPlayer guest = player("Guest");
        // At level 0 the requirement fails, and the test expects IllegalArgumentException.
        assertThrows(IllegalArgumentException.class,
            () -> dispatcher.execute("torque hello", new CommandSourceStack("Guest", 0, guest)));
    }

    @Test
    void commandEventsRegisterFromOwnListener() {
        // ForgeCommandEvents.register is called from a listener the test adds itself, without
        // going through the lifecycle. The command's executes returns 5.
        MinecraftForge.EVENT_BUS.addListener((RegisterCommandsEvent event) -> ForgeCommandEvents.register(event,
            registrar -> registrar.register(registrar.literal("own").executes(sender -> 5))));
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        // A console source with no player at level 4 runs "own", and execute passes on the 5 from
        // executes.
        assertEquals(5, dispatcher.execute("own", new CommandSourceStack("Server", 4, null)));
    }

    @Test
    void senderMapsColoursLinksAndNonPlayerSources() {
        ServerPlayer steve = player("Steve");
        ForgeCommandSender sender = new ForgeCommandSender(new CommandSourceStack("Steve", 0, steve));
        for (CommandColor color : CommandColor.values()) {
            sender.send(color.name(), color);
            // Each CommandColor must map to the ChatFormatting of the same name. A CommandColor
            // name with no such constant would make valueOf throw here.
            assertEquals(ChatFormatting.valueOf(color.name()), last(steve).m_7383_().color());
        }
        sender.sendClickable("docs", CommandColor.AQUA, "https://example.org/docs");
        // The clickable text must carry an open-URL click event for the exact link, coloured like
        // a plain send.
        assertEquals(new ClickEvent(ClickEvent.Action.OPEN_URL, "https://example.org/docs"), last(steve).m_7383_().clickEvent());
        assertEquals(ChatFormatting.AQUA, last(steve).m_7383_().color());

        // A source built with a null player: hasPlayer is false, and the name comes from the
        // source.
        ForgeCommandSender console = new ForgeCommandSender(new CommandSourceStack("Server", 4, null));
        assertFalse(console.hasPlayer());
        assertEquals("Server", console.getNameString());
        // Sends to a source without a player are only required not to throw.
        console.send("dropped", CommandColor.RED);
        console.sendClickable("dropped", CommandColor.RED, "https://example.org");
    }

    @Test
    void playerEventsReachTheirCallbacksForServerPlayersOnly() {
        List<String> seen = new ArrayList<>();
        platform.lifecycle().onPlayerLogin(p -> seen.add("login " + p.getNameString()));
        platform.lifecycle().onPlayerLogout(p -> seen.add("logout " + p.getNameString()));
        platform.lifecycle().onPlayerRespawn(p -> seen.add("respawn " + p.getNameString()));
        platform.lifecycle().onPlayerDimensionChange(p -> seen.add("dimension " + p.serverLevel().dimensionLocation()));
        ServerPlayer alex = player("Alex");
        // A plain Player rather than a ServerPlayer logs in first. The expected list has no entry
        // for it, so the listeners must receive server players only.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(new Player(new GameProfile(UUID.randomUUID(), "Client"))));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(alex));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(alex));
        // The player moves before the event because the listener reads serverLevel() at call time,
        // which gives "minecraft:the_nether".
        alex.setServerLevel(level("the_nether"));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(alex));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(alex));
        // Entries must appear in posting order, with nothing for the client player.
        assertEquals(List.of("login Alex", "respawn Alex", "dimension minecraft:the_nether", "logout Alex"), seen);
    }

    @Test
    void chunkEventsReachTheirListenersWhenComplete() {
        List<String> seen = new ArrayList<>();
        platform.lifecycle().onChunkWatch((p, l, pos) -> seen.add("watch " + p.getNameString() + " " + l.dimensionLocation() + " " + pos));
        platform.lifecycle().onChunkUnwatch((p, l, pos) -> seen.add("unwatch " + pos));
        platform.lifecycle().onChunkUnload((l, pos) -> seen.add("unload " + l.dimensionLocation() + " " + pos));
        ServerPlayer alex = player("Alex");
        MinecraftForge.EVENT_BUS.post(new ChunkWatchEvent.Watch(alex, new ChunkPos(1, 2), OVERWORLD));
        // A watch event with a null position must reach no listener.
        MinecraftForge.EVENT_BUS.post(new ChunkWatchEvent.Watch(alex, null, OVERWORLD));
        MinecraftForge.EVENT_BUS.post(new ChunkWatchEvent.UnWatch(alex, new ChunkPos(1, 2), OVERWORLD));
        MinecraftForge.EVENT_BUS.post(new ChunkEvent.Unload(new ChunkAccess(new ChunkPos(3, 4)), OVERWORLD));
        // An unload in a LevelAccessor that is not a ServerLevel is dropped, so only the (3, 4)
        // unload in the overworld is recorded.
        MinecraftForge.EVENT_BUS.post(new ChunkEvent.Unload(new ChunkAccess(new ChunkPos(5, 6)), new LevelAccessor() {
        }));
        assertEquals(List.of("watch Alex minecraft:overworld ChunkPos[x=1, z=2]", "unwatch ChunkPos[x=1, z=2]",
            "unload minecraft:overworld ChunkPos[x=3, z=4]"), seen);
    }

    @Test
    void tickEndRunsOncePerTickAtTheEndPhase() {
        int[] runs = {0};
        platform.lifecycle().onServerTickEnd(() -> runs[0]++);
        // The START phase of a tick must not run the task. Only the END phase on the next post
        // counts, leaving the count at exactly 1.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        assertEquals(0, runs[0]);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
        assertEquals(1, runs[0]);
    }

    @Test
    void clientboundChannelDeliversBytesThroughEnqueuedWorkAndMarksThemHandled() {
        List<byte[]> received = new ArrayList<>();
        // Registers a clientbound channel with protocol version "1" whose handler adds each
        // received payload to the list.
        BytePayloadChannel channel = platform.network().registerClientboundBytes(
            new ResourceLocation("torqueapi", "bytes"), "1", received::add);
        // Standard error is captured so the test can check that no "Unhandled packet" line was
        // logged for these sends.
        String log = stderrOf(() -> {
            channel.sendToPlayer(platform.serverPlayer(player("Alex")), new byte[] {1, 2, 3});
            // A null payload is delivered as an empty array, as the later check on received.get(1)
            // expects.
            channel.sendToPlayer(platform.serverPlayer(player("Alex")), null);
        });
        assertFalse(log.contains("Unhandled packet"), log);
        // Both sends must have reached the handler, in sending order.
        assertEquals(2, received.size());
        assertArrayEquals(new byte[] {1, 2, 3}, received.get(0));
        assertArrayEquals(new byte[0], received.get(1));

        // A player from no layer is passed. The count staying at 2 shows nothing is delivered, and
        // no exception is expected.
        channel.sendToPlayer(foreign(com.welvevik.torque.layer.net.minecraft.server.level.ServerPlayer.class), new byte[] {9});
        assertEquals(2, received.size());
    }

    @Test
    void acceptedChannelMarksArrivingPayloadsHandledAndCannotSend() {
        BytePayloadChannel accepted = platform.network().registerAcceptedPayloadChannel(new ResourceLocation("torqueapi", "accepted"), "1");
        net.minecraft.resources.ResourceLocation name = new net.minecraft.resources.ResourceLocation("torqueapi", "accepted");
        // Both contexts run enqueued work at once on the calling thread, so any handling finishes
        // before onCustomPayload returns.
        NetworkEvent.Context fromServer = new NetworkEvent.Context(Runnable::run);
        NetworkEvent.Context fromClient = new NetworkEvent.Context(Runnable::run);
        // An accepted channel must report payloads as handled whichever direction they arrive
        // from, client-bound or server-bound.
        assertTrue(NetworkRegistry.onCustomPayload(name, new NetworkEvent.ClientCustomPayloadEvent(new FriendlyByteBuf(), () -> fromServer)));
        assertTrue(NetworkRegistry.onCustomPayload(name, new NetworkEvent.ServerCustomPayloadEvent(new FriendlyByteBuf(), () -> fromClient)));
        assertEquals(new ResourceLocation("torqueapi", "accepted"), accepted.id());
        // An accepted channel only receives, so sendToPlayer throws UnsupportedOperationException.
        assertThrows(UnsupportedOperationException.class, () -> accepted.sendToPlayer(platform.serverPlayer(player("Alex")), new byte[0]));
    }

    @Test
    void serverPlayerWrapsOnlyNativeServerPlayers() {
        ServerPlayer alex = player("Alex");
        com.welvevik.torque.layer.net.minecraft.server.level.ServerPlayer wrapped = platform.serverPlayer(alex);
        // The wrapper must pass the native UUID and name straight through.
        assertEquals(alex.m_20148_(), wrapped.getUUID());
        assertEquals("Alex", wrapped.getNameString());
        assertEquals(new ResourceLocation("minecraft", "overworld"), wrapped.serverLevel().dimensionLocation());
        // The level wrapper must hand back the very overworld object, and the player wrapper the
        // very player.
        assertSame(OVERWORLD, wrapped.serverLevel().nativeHandle());
        assertSame(alex, wrapped.nativeHandle());
        // A plain Player is not a ServerPlayer, so serverPlayer rejects it with
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> platform.serverPlayer(new Player(new GameProfile(UUID.randomUUID(), "Client"))));
    }

    /**
     * Builds the same four-key compound as the Fabric suite. getList on the absent key supplies
     * the empty list that is stored under "list".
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
        root.put("list", root.getList("list", 8));
        return root;
    }

    private static String stderrOf(Runnable action) {
        PrintStream err = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        // The capture is restored in finally, so an exception from the action cannot leave
        // System.err redirected for later tests.
        System.setErr(new PrintStream(captured, true));
        try {
            action.run();
        } finally {
            System.setErr(err);
        }
        return captured.toString();
    }

    private static ServerPlayer player(String name) {
        // A random UUID keeps players with the same name distinct.
        return new ServerPlayer(new GameProfile(UUID.randomUUID(), name), OVERWORLD);
    }

    private static ServerLevel level(String dimension) {
        // Each level is keyed by minecraft:<dimension>, which dimensionLocation reports back.
        return new ServerLevel(new ResourceKey(new net.minecraft.resources.ResourceLocation("minecraft", dimension)));
    }

    /**
     * A type implemented by no layer: every method answers null.
     */
    private static <T> T foreign(Class<T> type) {
        // The proxy is defined in the interface's own class loader, and type.cast returns it as T
        // without an unchecked cast.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> null));
    }

    private static Component last(Player player) {
        // Assumes at least one system message exists. With none, get(-1) fails.
        return player.systemMessages().get(player.systemMessages().size() - 1);
    }
}
