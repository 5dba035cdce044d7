/*
 * Supplies the Fabric side of the Platform interface for the Torque layer: it forwards log
 * messages to an injected SLF4J logger, reports the loader name and the version strings it was
 * built with, and builds Torque NBT tags by creating native tags and wrapping them through
 * FabricNbt. Compressed NBT reading and writing use the same wrappers. The lifecycle bridge and
 * the item registry both come from static fields, so every FabricPlatform hands out the same two
 * objects.
 */
package com.welvevik.torque.layer.fabric;

import com.welvevik.torque.layer.fabric.nbt.FabricNbt;
import com.welvevik.torque.layer.net.minecraft.core.Registry;
import com.welvevik.torque.layer.net.minecraft.nbt.CompoundTag;
import com.welvevik.torque.layer.net.minecraft.nbt.Tag;
import com.welvevik.torque.layer.net.minecraft.resources.ResourceLocation;
import com.welvevik.torque.layer.net.minecraft.world.item.Item;
import com.welvevik.torque.layer.net.minecraft.world.item.Items;
import com.welvevik.torque.layer.platform.Platform;
import com.welvevik.torque.layer.platform.lifecycle.LifecycleBridge;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.slf4j.Logger;

public class FabricPlatform implements Platform {
    private final Logger logger;
    private final String minecraftVersion;
    private final String apiVersion;
    private final LifecycleBridge lifecycle = FabricLifecycleBridge.INSTANCE;

    public FabricPlatform(Logger logger, String minecraftVersion, String apiVersion) {
        this.logger = logger;
        this.minecraftVersion = minecraftVersion;
        this.apiVersion = apiVersion;
    }

    @Override
    public String loaderName() {
        return "fabric";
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
    public LifecycleBridge lifecycle() {
        return lifecycle;
    }

    @Override
    public Registry<Item> itemRegistry() {
        return FabricItemRegistry.INSTANCE;
    }

    @Override
    public CompoundTag newCompoundTag() {
        // Wraps a newly constructed native compound as a FabricNbt.Compound, which is the only
        // CompoundTag type that writeCompressedNbt accepts.
        return new FabricNbt.Compound(new net.minecraft.class_2487());
    }

    @Override
    public Tag stringTag(String value) {
        // Each scalar factory below builds the native tag for its Java type and lets
        // FabricNbt.wrap choose the wrapper type.
        return FabricNbt.wrap(net.minecraft.class_2519.method_23256(value));
    }

    @Override
    public Tag intTag(int value) {
        return FabricNbt.wrap(net.minecraft.class_2497.method_23247(value));
    }

    @Override
    public Tag longTag(long value) {
        return FabricNbt.wrap(net.minecraft.class_2503.method_23251(value));
    }

    @Override
    public Tag floatTag(float value) {
        return FabricNbt.wrap(net.minecraft.class_2494.method_23244(value));
    }

    @Override
    public Tag doubleTag(double value) {
        return FabricNbt.wrap(net.minecraft.class_2489.method_23241(value));
    }

    @Override
    public Tag byteTag(byte value) {
        return FabricNbt.wrap(net.minecraft.class_2481.method_23233(value));
    }

    @Override
    public Tag shortTag(short value) {
        return FabricNbt.wrap(net.minecraft.class_2516.method_23254(value));
    }

    @Override
    public CompoundTag readCompressedNbt(InputStream input) throws IOException {
        // size tracker capped at 512 MiB
        return new FabricNbt.Compound(net.minecraft.class_2507.method_10629(
                input,
                net.minecraft.class_2505.method_53899(1L << 29)
        ));
    }

    @Override
    public void writeCompressedNbt(CompoundTag tag, OutputStream output) throws IOException {
        // Only a FabricNbt.Compound can be written: any other CompoundTag implementation fails
        // this cast with ClassCastException before anything reaches the stream.
        net.minecraft.class_2507.method_10634(((FabricNbt.Compound) tag).nativeCompoundTag(), output);
    }

    private static final class FabricItemRegistry implements Registry<Item> {
        private static final FabricItemRegistry INSTANCE = new FabricItemRegistry();

        @Override
        public Item get(ResourceLocation id) {
            // Converts the Torque id to a native id by namespace and path, fetches the native
            // item, then asks the same registry for that item's key.
            net.minecraft.class_1792 item = net.minecraft.class_7923.field_41178.method_10223(
                    net.minecraft.class_2960.method_60655(id.getNamespace(), id.getPath()));
            net.minecraft.class_2960 key = net.minecraft.class_7923.field_41178.method_10221(item);
            // A null key maps to Items.AIR; otherwise the Item is rebuilt from the registry's own
            // key rather than from the id argument.
            if (key == null) {
                return Items.AIR;
            }
            return new Item(new ResourceLocation(key.method_12836(), key.method_12832()));
        }

        @Override
        public ResourceLocation getKey(Item value) {
            // Reads the id stored in the Item without consulting the native registry; a null Item
            // gives null.
            return value == null ? null : value.id();
        }
    }
}
