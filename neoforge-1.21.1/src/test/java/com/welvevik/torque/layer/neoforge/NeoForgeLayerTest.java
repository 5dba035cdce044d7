/*
 * Drives the NeoForge layer end to end: one Torqueapi is built on a fresh mod bus before all
 * tests, and every test then works through the platform it installed. Events are posted on the
 * shared NeoForge.EVENT_BUS or on that mod bus, and results are read back from what callbacks
 * recorded, from the dispatcher's return value, or from the messages stored on a ServerPlayer.
 * Because the buses, the platform and OVERWORLD are static, listeners added in one test stay
 * registered for later tests, so a posted event may also reach listeners from earlier tests.
 */
package com.welvevik.torque.layer.neoforge;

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
import com.welvevik.torque.layer.neoforge.command.NeoForgeCommandEvents;
import com.welvevik.torque.layer.neoforge.command.NeoForgeCommandSender;
import com.welvevik.torque.layer.neoforge.nbt.NeoForgeNbt;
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
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.StringTag;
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
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.ChunkEvent;
import net.neoforged.neoforge.event.level.ChunkWatchEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class NeoForgeLayerTest {
    /**
     * Shared by every player made through player(), so wrapped players can be checked by identity
     * against it.
     */
    private static final ServerLevel OVERWORLD = level("overworld");
    /**
     * Kept so the network test can post RegisterPayloadHandlersEvent on the same bus the layer was
     * built with.
     */
    private static IEventBus modBus;
    private static Platform platform;

    @BeforeAll
    static void start() {
        modBus = BusBuilder.builder().build();
        // Building the mod object must come before reading TorqueLayer.platform(), since the tests
        // expect the constructor to install the NeoForge platform.
        new Torqueapi(modBus, new ModContainer());
        platform = TorqueLayer.platform();
    }

    @Test
    void startInstallsTheNeoForgePlatform() {
        assertInstanceOf(NeoForgePlatform.class, platform);
        assertEquals("neoforge", platform.loaderName());
        assertEquals("1.21.1", platform.minecraftVersion());
        assertEquals("0.0.0-dev", platform.apiVersion());
    }

    @Test
    void loggingGoesToTheModLogger() {
        // Standard error is swapped for a buffer and restored in finally, so a throwing log call
        // cannot leave later output captured.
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
        // Each level is checked against a line such as "WARN
        // com.welvevik.torque.layer.neoforge.Torqueapi - warn line", so the logger must be the one
        // named after Torqueapi.
        for (String level : List.of("INFO", "WARN", "ERROR")) {
            assertTrue(captured.toString().contains(level + " com.welvevik.torque.layer.neoforge.Torqueapi - " + level.toLowerCase() + " line"), captured.toString());
        }
    }

    @Test
    void itemLookupAnswersTheResolvedKey() {
        // The item is put into the native registry first so that the platform lookup below has a
        // key to resolve.
        BuiltInRegistries.ITEM.register(net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("minecraft", "diamond"), new Item());
        ResourceLocation diamond = new ResourceLocation("minecraft", "diamond");
        assertEquals(diamond, platform.itemRegistry().get(diamond).id());
        // An unknown id yields Items.AIR rather than null, while getKey of null yields null.
        assertEquals(Items.AIR, platform.itemRegistry().get(new ResourceLocation("minecraft", "no_such_item")));
        assertNull(platform.itemRegistry().getKey(null));
    }

    @Test
    void nbtIsBuiltAndReadThroughThePlatform() {
        // filledCompound stores four keys at the top level: name, level, child and list.
        CompoundTag root = filledCompound();
        assertEquals(4, root.size());
        assertEquals("Steve", root.getString("name"));
        assertEquals(7, root.getInt("level"));
        // The int tag renders as bare "7", with no type suffix.
        assertEquals("7", root.get("level").asString());
        assertEquals("inner", root.getCompound("child").getString("kind"));
        // The 8 is the expected element type; the stored list is empty, so the lookup returns it
        // with size 0.
        assertEquals(0, root.getList("list", 8).size());
        assertEquals(0, root.getIntArray("missing").length);
        root.remove("child");
        assertFalse(root.contains("child"));
        // Key order must follow insertion order, with the removed key simply skipped.
        assertEquals(List.of("name", "level", "list"), new ArrayList<>(root.getAllKeys()));
        assertTrue(platform.newCompoundTag().isEmpty());
    }

    @Test
    void compressedNbtRoundTrips() throws Exception {
        CompoundTag root = filledCompound();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        platform.writeCompressedNbt(root, bytes);
        CompoundTag read = platform.readCompressedNbt(new ByteArrayInputStream(bytes.toByteArray()));
        // Equality here compares content, since the read compound is a different object from the
        // written one.
        assertEquals(root, read);
    }

    @Test
    void nbtWrappersFollowTheirRules() {
        net.minecraft.nbt.ListTag nativeList = new net.minecraft.nbt.ListTag();
        nativeList.add(StringTag.valueOf("a"));
        nativeList.add(StringTag.valueOf("b"));
        // Wrapping picks the layer type by native type: compounds and lists get their own
        // wrappers, while any other tag becomes a plain Tag.
        assertInstanceOf(CompoundTag.class, NeoForgeNbt.wrap(new net.minecraft.nbt.CompoundTag()));
        assertInstanceOf(ListTag.class, NeoForgeNbt.wrap(nativeList));
        Tag basic = NeoForgeNbt.wrap(IntTag.valueOf(3));
        assertFalse(basic instanceof CompoundTag || basic instanceof ListTag);
        // A wrapped native int and a platform-made int of the same value must be equal.
        assertEquals(platform.intTag(3), basic);

        ListTag list = (ListTag) NeoForgeNbt.wrap(nativeList);
        // Trace: set replaces "a" and returns it, leaving [c, b]; removing an equal "b" leaves
        // [c]; remove(0) returns "c", so the list ends empty.
        assertEquals("a", list.set(0, platform.stringTag("c")).asString());
        assertTrue(list.remove(platform.stringTag("b")));
        assertEquals("c", list.remove(0).asString());
        assertEquals(0, list.size());

        // A Tag that no layer made; unwrap rejects it with IllegalArgumentException.
        Tag foreign = () -> "foreign";
        assertThrows(IllegalArgumentException.class, () -> NeoForgeNbt.unwrap(foreign));
        assertNull(platform.newCompoundTag().get("missing"));
        // The write path is expected to fail with ClassCastException on a foreign compound, not
        // with the IllegalArgumentException that unwrap gives.
        assertThrows(ClassCastException.class, () -> platform.writeCompressedNbt(foreign(CompoundTag.class), new ByteArrayOutputStream()));
    }

    @Test
    void commandRegisteredThroughLifecycleRunsForAPermittedPlayer() {
        // The hello node needs permission level 2: the Op source has 2 and passes, while the Guest
        // source has 0 and fails.
        platform.lifecycle().registerCommands(registrar -> registrar.register(registrar.literal("torque")
            .then(registrar.literal("hello").requiresPermission(2).executes(sender -> {
                sender.send("Hello " + sender.getNameString(), CommandColor.GOLD);
                return 1;
            }))));
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        // Posting the event lets the layer add its queued commands to this dispatcher; listeners
        // left by other tests may add theirs too.
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));

        ServerPlayer op = player("Op");
        // The result 1 is the value returned by the executes lambda.
        assertEquals(1, dispatcher.execute("torque hello", new CommandSourceStack("Op", 2, op)));
        assertEquals("Hello Op", last(op).getString());
        assertEquals(ChatFormatting.GOLD, last(op).getStyle().color());

        ServerPlayer guest = player("Guest");
        // A failed permission check is expected to surface as IllegalArgumentException from
        // execute.
        assertThrows(IllegalArgumentException.class,
            () -> dispatcher.execute("torque hello", new CommandSourceStack("Guest", 0, guest)));
    }

    @Test
    void commandEventsRegisterFromOwnListener() {
        // Registers straight from its own listener through NeoForgeCommandEvents, without going
        // through platform.lifecycle().
        NeoForge.EVENT_BUS.addListener((RegisterCommandsEvent event) -> NeoForgeCommandEvents.register(event,
            registrar -> registrar.register(registrar.literal("own").executes(sender -> 5))));
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        // A source with no player still runs the command, and the 5 comes back from the executes
        // lambda.
        assertEquals(5, dispatcher.execute("own", new CommandSourceStack("Server", 4, null)));
    }

    @Test
    void senderMapsColoursLinksAndNonPlayerSources() {
        ServerPlayer steve = player("Steve");
        NeoForgeCommandSender sender = new NeoForgeCommandSender(new CommandSourceStack("Steve", 0, steve));
        // Every CommandColor needs a ChatFormatting constant of the same name, or valueOf throws
        // here.
        for (CommandColor color : CommandColor.values()) {
            sender.send(color.name(), color);
            assertEquals(ChatFormatting.valueOf(color.name()), last(steve).getStyle().color());
        }
        // A clickable message is expected to keep its colour and to carry an OPEN_URL click event
        // for the link.
        sender.sendClickable("docs", CommandColor.AQUA, "https://example.org/docs");
        assertEquals(new ClickEvent(ClickEvent.Action.OPEN_URL, "https://example.org/docs"), last(steve).getStyle().clickEvent());
        assertEquals(ChatFormatting.AQUA, last(steve).getStyle().color());

        // A source with a null player, as the console has; both sends after this only have to
        // finish without throwing.
        NeoForgeCommandSender console = new NeoForgeCommandSender(new CommandSourceStack("Server", 4, null));
        assertFalse(console.hasPlayer());
        assertEquals("Server", console.getNameString());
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
        // A plain Player, not a ServerPlayer, logs in first; the expected list shows it never
        // reaches the callback.
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(new Player(new GameProfile(UUID.randomUUID(), "Client"))));
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(alex));
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(alex));
        // The level is switched before the event is posted, so the callback reads the nether as
        // the player's level.
        alex.setServerLevel(level("the_nether"));
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(alex));
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(alex));
        // Only Alex's events appear, in the order they were posted.
        assertEquals(List.of("login Alex", "respawn Alex", "dimension minecraft:the_nether", "logout Alex"), seen);
    }

    @Test
    void chunkEventsReachTheirListenersWhenComplete() {
        List<String> seen = new ArrayList<>();
        platform.lifecycle().onChunkWatch((p, l, pos) -> seen.add("watch " + p.getNameString() + " " + l.dimensionLocation() + " " + pos));
        platform.lifecycle().onChunkUnwatch((p, l, pos) -> seen.add("unwatch " + pos));
        platform.lifecycle().onChunkUnload((l, pos) -> seen.add("unload " + l.dimensionLocation() + " " + pos));
        ServerPlayer alex = player("Alex");
        NeoForge.EVENT_BUS.post(new ChunkWatchEvent.Watch(alex, new ChunkPos(1, 2), OVERWORLD));
        // A watch event with no chunk position is expected to be dropped.
        NeoForge.EVENT_BUS.post(new ChunkWatchEvent.Watch(alex, null, OVERWORLD));
        NeoForge.EVENT_BUS.post(new ChunkWatchEvent.UnWatch(alex, new ChunkPos(1, 2), OVERWORLD));
        NeoForge.EVENT_BUS.post(new ChunkEvent.Unload(new ChunkAccess(new ChunkPos(3, 4)), OVERWORLD));
        // An unload from a level that is not a ServerLevel is expected to be dropped as well.
        NeoForge.EVENT_BUS.post(new ChunkEvent.Unload(new ChunkAccess(new ChunkPos(5, 6)), new LevelAccessor() {
        }));
        // Positions print in ChunkPos's record form, e.g. ChunkPos[x=1, z=2].
        assertEquals(List.of("watch Alex minecraft:overworld ChunkPos[x=1, z=2]", "unwatch ChunkPos[x=1, z=2]",
            "unload minecraft:overworld ChunkPos[x=3, z=4]"), seen);
    }

    @Test
    void tickEndRunsTheTask() {
        // A one-element array, because the lambda can only capture an effectively final local.
        int[] runs = {0};
        platform.lifecycle().onServerTickEnd(() -> runs[0]++);
        // One end-of-tick event gives exactly one run of this task.
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post());
        assertEquals(1, runs[0]);
    }

    @Test
    void clientboundChannelDeliversBytesToItsHandler() {
        List<byte[]> received = new ArrayList<>();
        // Both channels are registered before the payload event is posted on the mod bus.
        BytePayloadChannel channel = platform.network().registerClientboundBytes(
            new ResourceLocation("torqueapi", "bytes"), "1", received::add);
        BytePayloadChannel accepted = platform.network().registerAcceptedPayloadChannel(new ResourceLocation("torqueapi", "accepted"), "1");
        modBus.post(new RegisterPayloadHandlersEvent());

        // In this setup a send to a player reaches the clientbound handler at once, so received
        // holds the bytes {1, 2, 3}.
        channel.sendToPlayer(platform.serverPlayer(player("Alex")), new byte[] {1, 2, 3});
        assertEquals(1, received.size());
        assertArrayEquals(new byte[] {1, 2, 3}, received.get(0));

        // A player that no layer made receives nothing and raises nothing, so the count stays at
        // 1.
        channel.sendToPlayer(foreign(com.welvevik.torque.layer.net.minecraft.server.level.ServerPlayer.class), new byte[] {9});
        assertEquals(1, received.size());
        assertEquals(new ResourceLocation("torqueapi", "accepted"), accepted.id());
        // An accepted-only channel has an id but is expected to refuse sending with
        // UnsupportedOperationException.
        assertThrows(UnsupportedOperationException.class, () -> accepted.sendToPlayer(platform.serverPlayer(player("Alex")), new byte[0]));
        // Asking for a channel with handlers on both sides is expected to throw
        // UnsupportedOperationException.
        assertThrows(UnsupportedOperationException.class,
            () -> platform.network().defineByteChannel(new ResourceLocation("torqueapi", "both"), "1", bytes -> { }, null));
    }

    @Test
    void serverPlayerWrapsOnlyNativeServerPlayers() {
        ServerPlayer alex = player("Alex");
        com.welvevik.torque.layer.net.minecraft.server.level.ServerPlayer wrapped = platform.serverPlayer(alex);
        // The wrapper reports the native player's UUID and name, and hands back the same native
        // player and level objects.
        assertEquals(alex.getUUID(), wrapped.getUUID());
        assertEquals("Alex", wrapped.getNameString());
        assertEquals(new ResourceLocation("minecraft", "overworld"), wrapped.serverLevel().dimensionLocation());
        assertSame(OVERWORLD, wrapped.serverLevel().nativeHandle());
        assertSame(alex, wrapped.nativeHandle());
        // Wrapping a plain Player instead of a ServerPlayer is expected to throw
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> platform.serverPlayer(new Player(new GameProfile(UUID.randomUUID(), "Client"))));
    }

    private static CompoundTag filledCompound() {
        CompoundTag root = platform.newCompoundTag();
        root.putString("name", "Steve");
        root.put("level", platform.intTag(7));
        CompoundTag child = platform.newCompoundTag();
        child.putString("kind", "inner");
        // The child holds one tag of each remaining number type, so the compressed round trip
        // covers them all.
        child.put("long", platform.longTag(1L));
        child.put("float", platform.floatTag(1.5f));
        child.put("double", platform.doubleTag(2.5));
        child.put("byte", platform.byteTag((byte) 1));
        child.put("short", platform.shortTag((short) 2));
        root.put("child", child);
        // The key is missing here, so getList gives a new empty list, which is then stored under
        // that key.
        root.put("list", root.getList("list", 8));
        return root;
    }

    private static ServerPlayer player(String name) {
        // Every player gets a random UUID and starts in OVERWORLD.
        return new ServerPlayer(new GameProfile(UUID.randomUUID(), name), OVERWORLD);
    }

    private static ServerLevel level(String dimension) {
        // The dimension name becomes the path of a minecraft namespaced key, e.g. "the_nether"
        // gives minecraft:the_nether.
        return new ServerLevel(new ResourceKey(net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("minecraft", dimension)));
    }

    /**
     * A type implemented by no layer: every method answers null.
     */
    private static <T> T foreign(Class<T> type) {
        // Proxy.newProxyInstance only takes interfaces, so the type passed in must be one.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> null));
    }

    private static Component last(Player player) {
        // With no messages stored, get(-1) throws IndexOutOfBoundsException.
        return player.systemMessages().get(player.systemMessages().size() - 1);
    }
}
