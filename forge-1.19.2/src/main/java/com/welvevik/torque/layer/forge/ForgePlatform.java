/*
 * Implements the layer's Platform for Forge. It logs through an SLF4J logger, reports fixed loader
 * and version strings, and hands out the shared Forge bridges for environment, lifecycle and
 * network. It also converts between layer and native types: it wraps native server players, builds
 * NBT tags through ForgeNbt wrappers, reads and writes compressed NBT, and resolves items through
 * Forge's item registry. Instances hold no mutable state, and every ForgePlatform returns the same
 * bridge objects, because the bridge fields point to singletons.
 */
package com.welvevik.torque.layer.forge;

import com.welvevik.torque.layer.forge.nbt.ForgeNbt;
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

import net.minecraft.nbt.ByteTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.ShortTag;
import net.minecraft.nbt.StringTag;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

public class ForgePlatform implements Platform {
    private final Logger logger;
    private final String minecraftVersion;
    private final String apiVersion;
    private final EnvironmentBridge environment = ForgeEnvironmentBridge.INSTANCE;
    private final LifecycleBridge lifecycle = ForgeLifecycleBridge.INSTANCE;
    private final NetworkBridge network = ForgeNetworkBridge.INSTANCE;

    /**
     * The version strings are stored exactly as passed and are returned by minecraftVersion() and
     * apiVersion() unchanged.
     */
    public ForgePlatform(Logger logger, String minecraftVersion, String apiVersion) {
        this.logger = logger;
        this.minecraftVersion = minecraftVersion;
        this.apiVersion = apiVersion;
    }

    @Override
    public String loaderName() {
        // Fixed loader id for this layer, independent of the constructor arguments.
        return "forge";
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
        // Only native server players are accepted; null or any other object, such as a client-side
        // player, gets IllegalArgumentException.
        if (nativePlayer instanceof net.minecraft.server.level.ServerPlayer player) {
            return new ForgeServerPlayer(player);
        }
        throw new IllegalArgumentException("Expected net.minecraft.server.level.ServerPlayer");
    }

    @Override
    public Registry<Item> itemRegistry() {
        return ForgeItemRegistry.INSTANCE;
    }

    @Override
    public CompoundTag newCompoundTag() {
        // Each call wraps a new empty native compound, so no two callers ever share a tag.
        return new ForgeNbt.Compound(new net.minecraft.nbt.CompoundTag());
    }

    @Override
    public Tag stringTag(String value) {
        // Each primitive factory creates the native tag through its static factory and passes it
        // to ForgeNbt.wrap to get the layer Tag.
        return ForgeNbt.wrap(StringTag.m_129297_(value));
    }

    @Override
    public Tag intTag(int value) {
        return ForgeNbt.wrap(IntTag.m_128679_(value));
    }

    @Override
    public Tag longTag(long value) {
        return ForgeNbt.wrap(LongTag.m_128882_(value));
    }

    @Override
    public Tag floatTag(float value) {
        return ForgeNbt.wrap(FloatTag.m_128566_(value));
    }

    @Override
    public Tag doubleTag(double value) {
        return ForgeNbt.wrap(DoubleTag.m_128500_(value));
    }

    @Override
    public Tag byteTag(byte value) {
        return ForgeNbt.wrap(ByteTag.m_128266_(value));
    }

    @Override
    public Tag shortTag(short value) {
        return ForgeNbt.wrap(ShortTag.m_129258_(value));
    }

    @Override
    public CompoundTag readCompressedNbt(InputStream input) throws IOException {
        // The stream is read as compressed NBT and the resulting root compound is wrapped; an
        // IOException from the read reaches the caller.
        return new ForgeNbt.Compound(NbtIo.m_128939_(input));
    }

    @Override
    public void writeCompressedNbt(CompoundTag tag, OutputStream output) throws IOException {
        // Only compounds made through ForgeNbt can be written; any other CompoundTag
        // implementation fails this cast with ClassCastException.
        NbtIo.m_128947_(
                ((ForgeNbt.Compound) tag).nativeCompoundTag(),
                output
        );
    }

    /**
     * Registry view over Forge's item registry that returns layer Items keyed by the registry's
     * own ids.
     */
    private static final class ForgeItemRegistry implements Registry<Item> {
        private static final ForgeItemRegistry INSTANCE = new ForgeItemRegistry();

        @Override
        public Item get(ResourceLocation id) {
            net.minecraft.world.item.Item item = ForgeRegistries.ITEMS.getValue(
                    new net.minecraft.resources.ResourceLocation(id.getNamespace(), id.getPath())
            );
            // The key is read back from the registry for the item found instead of reusing the
            // input id, so the returned Item carries the registry's key; when the registry reports
            // no key, the result is Items.AIR.
            net.minecraft.resources.ResourceLocation key = ForgeRegistries.ITEMS.getKey(item);
            if (key == null) {
                return Items.AIR;
            }
            return new Item(new ResourceLocation(key.m_135827_(), key.m_135815_()));
        }

        @Override
        public ResourceLocation getKey(Item value) {
            // Items already carry their id, so no registry lookup is needed; null maps to null.
            return value == null ? null : value.id();
        }
    }
}
