/*
 * Implements the layer's Platform on NeoForge. Log messages go to the given slf4j logger, the
 * environment and lifecycle bridges are shared singletons, and each instance creates its own
 * network bridge around the mod event bus passed in. It also wraps native server players, looks
 * items up in the built-in item registry, builds NBT tags wrapped by NeoForgeNbt, and reads and
 * writes gzip-compressed NBT. The version strings are fixed at construction and returned
 * unchanged.
 */
package com.welvevik.torque.layer.neoforge;

import com.welvevik.torque.layer.neoforge.nbt.NeoForgeNbt;
import com.welvevik.torque.layer.net.minecraft.core.Registry;
import com.welvevik.torque.layer.net.minecraft.nbt.CompoundTag;
import com.welvevik.torque.layer.net.minecraft.nbt.Tag;
import com.welvevik.torque.layer.net.minecraft.resources.ResourceLocation;
import com.welvevik.torque.layer.net.minecraft.server.level.ServerPlayer;
import com.welvevik.torque.layer.net.minecraft.world.item.Item;
import com.welvevik.torque.layer.net.minecraft.world.item.Items;
import com.welvevik.torque.layer.platform.Platform;
import com.welvevik.torque.layer.platform.environment.EnvironmentBridge;
import com.welvevik.torque.layer.platform.lifecycle.LifecycleBridge;
import com.welvevik.torque.layer.platform.network.NetworkBridge;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.ByteTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.ShortTag;
import net.minecraft.nbt.StringTag;
import net.neoforged.bus.api.IEventBus;

import org.slf4j.Logger;

public class NeoForgePlatform implements Platform {
    private final Logger logger;
    private final String minecraftVersion;
    private final String apiVersion;
    private final EnvironmentBridge environment = NeoForgeEnvironmentBridge.INSTANCE;
    private final LifecycleBridge lifecycle = NeoForgeLifecycleBridge.INSTANCE;
    /**
     * Created in the constructor because payload registration needs the mod event bus.
     */
    private final NetworkBridge network;

    public NeoForgePlatform(Logger logger, String minecraftVersion, String apiVersion, IEventBus modEventBus) {
        this.logger = logger;
        this.minecraftVersion = minecraftVersion;
        this.apiVersion = apiVersion;
        this.network = new NeoForgeNetworkBridge(modEventBus);
    }

    @Override
    public String loaderName() {
        return "neoforge";
    }

    @Override
    public String minecraftVersion() {
        return minecraftVersion;
    }

    @Override
    public String apiVersion() {
        return apiVersion;
    }

    @Override
    public void info(String message) {
        logger.info(message);
    }

    @Override
    public void warn(String message) {
        logger.warn(message);
    }

    @Override
    public void error(String message) {
        logger.error(message);
    }

    @Override
    public EnvironmentBridge environment() {
        return environment;
    }

    @Override
    public LifecycleBridge lifecycle() {
        return lifecycle;
    }

    @Override
    public NetworkBridge network() {
        return network;
    }

    @Override
    public ServerPlayer serverPlayer(Object nativePlayer) {
        // Only native server players are accepted. Any other object, including null, raises
        // IllegalArgumentException.
        if (nativePlayer instanceof net.minecraft.server.level.ServerPlayer player) {
            return new NeoForgeServerPlayer(player);
        }
        throw new IllegalArgumentException("Expected net.minecraft.server.level.ServerPlayer");
    }

    @Override
    public Registry<Item> itemRegistry() {
        return NeoForgeItemRegistry.INSTANCE;
    }

    @Override
    public CompoundTag newCompoundTag() {
        // Each call starts from a new, empty native compound.
        return new NeoForgeNbt.Compound(new net.minecraft.nbt.CompoundTag());
    }

    @Override
    public Tag stringTag(String value) {
        return NeoForgeNbt.wrap(StringTag.valueOf(value));
    }

    @Override
    public Tag intTag(int value) {
        return NeoForgeNbt.wrap(IntTag.valueOf(value));
    }

    @Override
    public Tag longTag(long value) {
        return NeoForgeNbt.wrap(LongTag.valueOf(value));
    }

    @Override
    public Tag floatTag(float value) {
        return NeoForgeNbt.wrap(FloatTag.valueOf(value));
    }

    @Override
    public Tag doubleTag(double value) {
        return NeoForgeNbt.wrap(DoubleTag.valueOf(value));
    }

    @Override
    public Tag byteTag(byte value) {
        return NeoForgeNbt.wrap(ByteTag.valueOf(value));
    }

    @Override
    public Tag shortTag(short value) {
        return NeoForgeNbt.wrap(ShortTag.valueOf(value));
    }

    @Override
    public CompoundTag readCompressedNbt(InputStream input) throws IOException {
        // The accounter limits how much a single read may allocate to 512 MiB; bigger input fails
        // instead of exhausting memory.
        return new NeoForgeNbt.Compound(NbtIo.readCompressed(input, NbtAccounter.create(512L * 1024L * 1024L)));
    }

    @Override
    public void writeCompressedNbt(CompoundTag tag, OutputStream output) throws IOException {
        // The tag must come from this platform's NBT wrappers. Any other CompoundTag
        // implementation fails the cast with ClassCastException.
        NbtIo.writeCompressed(((NeoForgeNbt.Compound) tag).nativeCompoundTag(), output);
    }

    /**
     * Item registry view backed by BuiltInRegistries.ITEM, converting ids between the layer's and
     * the native ResourceLocation types.
     */
    private static final class NeoForgeItemRegistry implements Registry<Item> {
        private static final NeoForgeItemRegistry INSTANCE = new NeoForgeItemRegistry();

        @Override
        public Item get(ResourceLocation id) {
            net.minecraft.world.item.Item item = BuiltInRegistries.ITEM.get(
                net.minecraft.resources.ResourceLocation.fromNamespaceAndPath(id.getNamespace(), id.getPath())
            );
            // The key is read back from the item the registry resolved. The returned Item
            // therefore carries the registry's id for that item, which matches the requested id
            // only when the registry found it.
            net.minecraft.resources.ResourceLocation key = BuiltInRegistries.ITEM.getKey(item);
            if (key == null) {
                // Items.AIR is the fallback when the resolved item has no registry key.
                return Items.AIR;
            }
            return new Item(new ResourceLocation(key.getNamespace(), key.getPath()));
        }

        @Override
        public ResourceLocation getKey(Item value) {
            // A null item gives a null key. Otherwise the id stored in the item is returned
            // without a registry lookup.
            return value == null ? null : value.id();
        }
    }
}
