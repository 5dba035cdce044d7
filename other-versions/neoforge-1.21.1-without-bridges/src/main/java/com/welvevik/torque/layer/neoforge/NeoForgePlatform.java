/*
 * Supplies the layer's Platform for NeoForge. Logging goes to an SLF4J logger, and the version
 * strings are returned as given to the constructor. The tag factories wrap vanilla NBT values
 * through NeoForgeNbt, and compressed NBT streams are read and written with vanilla NbtIo. Item
 * lookups go through one shared registry adapter backed by the vanilla item registry.
 */
package com.welvevik.torque.layer.neoforge;

import com.welvevik.torque.layer.neoforge.nbt.NeoForgeNbt;
import com.welvevik.torque.layer.net.minecraft.core.Registry;
import com.welvevik.torque.layer.net.minecraft.nbt.CompoundTag;
import com.welvevik.torque.layer.net.minecraft.nbt.Tag;
import com.welvevik.torque.layer.net.minecraft.resources.ResourceLocation;
import com.welvevik.torque.layer.net.minecraft.world.item.Item;
import com.welvevik.torque.layer.net.minecraft.world.item.Items;
import com.welvevik.torque.layer.platform.Platform;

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

import org.slf4j.Logger;

public class NeoForgePlatform implements Platform {
    private final Logger logger;
    private final String minecraftVersion;
    private final String apiVersion;

    public NeoForgePlatform(Logger logger, String minecraftVersion, String apiVersion) {
        this.logger = logger;
        this.minecraftVersion = minecraftVersion;
        this.apiVersion = apiVersion;
    }

    @Override
    public String loaderName() {
        // A fixed loader identifier that does not depend on the constructor arguments.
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
    public Registry<Item> itemRegistry() {
        // The same stateless instance is returned on every call.
        return NeoForgeItemRegistry.INSTANCE;
    }

    @Override
    public CompoundTag newCompoundTag() {
        // Each call creates a new empty vanilla compound, so callers never share state through it.
        return new NeoForgeNbt.Compound(new net.minecraft.nbt.CompoundTag());
    }

    @Override
    public Tag stringTag(String value) {
        // Each factory wraps the vanilla valueOf result, which lands in Basic because none of
        // these types is a compound or a list.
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
    public CompoundTag readCompressedNbt(InputStream stream) throws IOException {
        // The accounter caps how many bytes the read may account for at 512 MiB, so larger input
        // fails with an exception instead of being read in full.
        return new NeoForgeNbt.Compound(NbtIo.readCompressed(stream, NbtAccounter.create(512L * 1024L * 1024L)));
    }

    @Override
    public void writeCompressedNbt(CompoundTag tag, OutputStream stream) throws IOException {
        // The cast accepts only compounds created through NeoForgeNbt; any other CompoundTag
        // implementation throws ClassCastException.
        NbtIo.writeCompressed(((NeoForgeNbt.Compound) tag).nativeCompoundTag(), stream);
    }

    /**
     * Resolves items through the vanilla item registry and identifies them by id alone, without
     * keeping vanilla item objects.
     */
    private static final class NeoForgeItemRegistry implements Registry<Item> {
        private static final NeoForgeItemRegistry INSTANCE = new NeoForgeItemRegistry();

        @Override
        public Item get(ResourceLocation id) {
            // The vanilla item registry is a defaulted one, so an unknown id yields its default
            // entry instead of null, and the key read back below belongs to that entry.
            net.minecraft.world.item.Item item = BuiltInRegistries.ITEM.get(net.minecraft.resources.ResourceLocation.fromNamespaceAndPath(id.getNamespace(), id.getPath()));
            net.minecraft.resources.ResourceLocation key = BuiltInRegistries.ITEM.getKey(item);
            if (key == null) {
                return Items.AIR;
            }
            // The returned Item carries the key read back from the registry, so for an unknown id
            // it names the default entry and not the requested one.
            return new Item(new ResourceLocation(key.getNamespace(), key.getPath()));
        }

        @Override
        public ResourceLocation getKey(Item value) {
            // Reads the id stored in the Item without consulting the registry; null input gives
            // null.
            return value == null ? null : value.id();
        }
    }
}
