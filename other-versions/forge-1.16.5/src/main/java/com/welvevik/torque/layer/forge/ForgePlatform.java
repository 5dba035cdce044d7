/*
 * Adapts Torque's Platform contract to Forge on 1.16.5. It reports a fixed loader name and the
 * versions given at construction, and sends its logging calls to a log4j Logger. It builds NBT
 * values by creating native tags and wrapping them through ForgeNbt. Item lookups go through one
 * shared ForgeItemRegistry, which turns Torque ResourceLocations into native ones and back.
 * Compound tags passed back into native code, as in writeCompressedNbt, must be ForgeNbt.Compound
 * wrappers, so they should come from this platform's own factories or reads.
 */
package com.welvevik.torque.layer.forge;

import com.welvevik.torque.layer.forge.nbt.ForgeNbt;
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

import net.minecraft.nbt.ByteNBT;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.DoubleNBT;
import net.minecraft.nbt.FloatNBT;
import net.minecraft.nbt.IntNBT;
import net.minecraft.nbt.LongNBT;
import net.minecraft.nbt.ShortNBT;
import net.minecraft.nbt.StringNBT;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.Logger;

/**
 * Forge platform implementation for Minecraft 1.16.5.
 */
public class ForgePlatform implements Platform
{
    /**
     * All three are set once in the constructor and then returned or used unchanged; nothing here
     * checks them for null.
     */
    private final Logger logger;
    private final String minecraftVersion;
    private final String apiVersion;

    public ForgePlatform(Logger logger, String minecraftVersion, String apiVersion)
    {
        this.logger = logger;
        this.minecraftVersion = minecraftVersion;
        this.apiVersion = apiVersion;
    }

    @Override
    public String loaderName()
    {
        // Constant regardless of constructor arguments, unlike the two version getters below.
        return "forge";
    }

    @Override
    public String minecraftVersion()
    {
        return this.minecraftVersion;
    }

    @Override
    public String apiVersion()
    {
        return this.apiVersion;
    }

    @Override
    public void info(String message)
    {
        this.logger.info(message);
    }

    @Override
    public void warn(String message)
    {
        this.logger.warn(message);
    }

    @Override
    public void error(String message)
    {
        this.logger.error(message);
    }

    @Override
    public Registry<Item> itemRegistry()
    {
        // Every call returns the same stateless singleton, so callers may cache it or compare it
        // by identity.
        return ForgeItemRegistry.INSTANCE;
    }

    @Override
    public CompoundTag newCompoundTag()
    {
        // Each call wraps a fresh empty native compound, so returned tags never share state.
        // ForgeNbt is this layer's own nbt/ForgeNbt, built on the 1.16.5 CompoundNBT/INBT classes.
        return new ForgeNbt.Compound(new net.minecraft.nbt.CompoundNBT());
    }

    @Override
    public Tag stringTag(String value)
    {
        // Each primitive factory builds a native tag through that type's static factory and hands
        // it to ForgeNbt.wrap, which yields a plain Basic wrapper because the result is neither a
        // compound nor a list.
        return ForgeNbt.wrap(StringNBT.func_229705_a_(value));
    }

    @Override
    public Tag intTag(int value)
    {
        return ForgeNbt.wrap(IntNBT.func_229692_a_(value));
    }

    @Override
    public Tag longTag(long value)
    {
        return ForgeNbt.wrap(LongNBT.func_229698_a_(value));
    }

    @Override
    public Tag floatTag(float value)
    {
        return ForgeNbt.wrap(FloatNBT.func_229689_a_(value));
    }

    @Override
    public Tag doubleTag(double value)
    {
        return ForgeNbt.wrap(DoubleNBT.func_229684_a_(value));
    }

    @Override
    public Tag byteTag(byte value)
    {
        return ForgeNbt.wrap(ByteNBT.func_229671_a_(value));
    }

    @Override
    public Tag shortTag(short value)
    {
        return ForgeNbt.wrap(ShortNBT.func_229701_a_(value));
    }

    @Override
    public CompoundTag readCompressedNbt(InputStream input) throws IOException
    {
        // The decoded native compound is wrapped as is, with no copy; an IOException from the
        // stream propagates unchanged.
        return new ForgeNbt.Compound(CompressedStreamTools.func_74796_a(input));
    }

    @Override
    public void writeCompressedNbt(CompoundTag tag, OutputStream output) throws IOException
    {
        // The cast requires a ForgeNbt.Compound, such as one from newCompoundTag or
        // readCompressedNbt; any other CompoundTag implementation fails here with a
        // ClassCastException.
        CompressedStreamTools.func_74799_a(((ForgeNbt.Compound) tag).nativeCompoundTag(), output);
    }

    private static final class ForgeItemRegistry implements Registry<Item>
    {
        private static final ForgeItemRegistry INSTANCE = new ForgeItemRegistry();

        @Override
        public Item get(ResourceLocation id)
        {
            // Rebuilds a native id from the Torque id's namespace and path before the lookup.
            net.minecraft.item.Item item = ForgeRegistries.ITEMS.getValue(new net.minecraft.util.ResourceLocation(id.getNamespace(), id.getPath()));
            // The key is taken from the item the lookup returned, so the result reflects the
            // registry's answer rather than echoing the id that was passed in.
            net.minecraft.util.ResourceLocation key = ForgeRegistries.ITEMS.getKey(item);

            // When the registry has no key for the found item, the lookup falls back to the Torque
            // AIR constant instead of returning null.
            if (key == null)
            {
                return Items.AIR;
            }

            // A new Torque Item is built on each call from the two parts of the native key.
            return new Item(new ResourceLocation(key.func_110624_b(), key.func_110623_a()));
        }

        @Override
        public ResourceLocation getKey(Item value)
        {
            // Null-safe: a null item maps to a null key instead of throwing.
            return value == null ? null : value.id();
        }
    }
}
