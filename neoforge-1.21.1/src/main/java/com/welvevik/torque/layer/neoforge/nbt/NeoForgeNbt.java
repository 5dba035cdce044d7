/*
 * Wraps vanilla NBT tags in the layer's Tag interfaces and unwraps them again. wrap picks Compound
 * for compound tags, List for list tags and Basic for all other tags. Every wrapper holds the
 * vanilla tag by reference, so edits through a wrapper change the vanilla tag itself. Values
 * passed back into vanilla go through unwrap, which accepts only objects implementing Native.
 */
package com.welvevik.torque.layer.neoforge.nbt;

import com.welvevik.torque.layer.net.minecraft.nbt.Tag;

import java.util.Iterator;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;

public final class NeoForgeNbt {
    private NeoForgeNbt() {
    }

    public static Tag wrap(net.minecraft.nbt.Tag tag) {
        if (tag instanceof CompoundTag compoundTag) {
            return new Compound(compoundTag);
        }
        if (tag instanceof ListTag listTag) {
            return new List(listTag);
        }
        return new Basic(tag);
    }

    public static net.minecraft.nbt.Tag unwrap(Tag tag) {
        if (tag instanceof Native nativeTag) {
            return nativeTag.nativeTag();
        }
        // Any Tag that does not implement Native is rejected, so put, set and remove(Tag) throw
        // for such values.
        throw new IllegalArgumentException("Unsupported Torque NBT tag implementation: " + tag.getClass().getName());
    }

    /**
     * Exposes the wrapped vanilla tag; unwrap and Basic.equals depend on it.
     */
    public interface Native {
        net.minecraft.nbt.Tag nativeTag();
    }

    private static class Basic implements Tag, Native {
        private final net.minecraft.nbt.Tag tag;

        private Basic(net.minecraft.nbt.Tag tag) {
            this.tag = tag;
        }

        @Override
        public net.minecraft.nbt.Tag nativeTag() {
            return tag;
        }

        @Override
        public String asString() {
            return tag.getAsString();
        }

        @Override
        public String toString() {
            return tag.toString();
        }

        /**
         * Equality and hashing follow the vanilla tag, so two wrappers of the same or equal
         * vanilla tags are equal whatever their wrapper class.
         */
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object instanceof Native nativeTag) {
                return tag.equals(nativeTag.nativeTag());
            }
            return false;
        }

        @Override
        public int hashCode() {
            return tag.hashCode();
        }
    }

    public static final class Compound extends Basic implements com.welvevik.torque.layer.net.minecraft.nbt.CompoundTag {
        /**
         * Same object as the superclass field, kept with its compound type so vanilla compound
         * methods can be called without casting.
         */
        private final CompoundTag tag;

        public Compound(CompoundTag tag) {
            super(tag);
            this.tag = tag;
        }

        public CompoundTag nativeCompoundTag() {
            return tag;
        }

        @Override
        public Tag get(String key) {
            net.minecraft.nbt.Tag value = tag.get(key);
            // A missing key yields null instead of an empty wrapper.
            return value == null ? null : NeoForgeNbt.wrap(value);
        }

        @Override
        public com.welvevik.torque.layer.net.minecraft.nbt.CompoundTag getCompound(String key) {
            // Vanilla returns a new empty compound when the key is missing or holds another type;
            // that compound is not stored here, so writes to the result are lost.
            return new Compound(tag.getCompound(key));
        }

        @Override
        public com.welvevik.torque.layer.net.minecraft.nbt.ListTag getList(String key, int elementType) {
            // Vanilla returns a new empty list unless the stored list is empty or its element type
            // matches elementType, and like getCompound that empty list is not stored here.
            return new List(tag.getList(key, elementType));
        }

        @Override
        public int getInt(String key) {
            return tag.getInt(key);
        }

        @Override
        public String getString(String key) {
            return tag.getString(key);
        }

        @Override
        public int[] getIntArray(String key) {
            return tag.getIntArray(key);
        }

        @Override
        public boolean contains(String key) {
            return tag.contains(key);
        }

        @Override
        public int size() {
            return tag.size();
        }

        @Override
        public boolean isEmpty() {
            return tag.isEmpty();
        }

        @Override
        public Set<String> getAllKeys() {
            return tag.getAllKeys();
        }

        @Override
        public void put(String key, Tag value) {
            tag.put(key, NeoForgeNbt.unwrap(value));
        }

        @Override
        public void putString(String key, String value) {
            tag.putString(key, value);
        }

        @Override
        public void remove(String key) {
            tag.remove(key);
        }
    }

    /**
     * Inside this file the name List refers to this class, not java.util.List.
     */
    public static final class List extends Basic implements com.welvevik.torque.layer.net.minecraft.nbt.ListTag {
        private final ListTag tag;

        public List(ListTag tag) {
            super(tag);
            this.tag = tag;
        }

        @Override
        public int size() {
            return tag.size();
        }

        @Override
        public Tag get(int index) {
            return NeoForgeNbt.wrap(tag.get(index));
        }

        @Override
        public com.welvevik.torque.layer.net.minecraft.nbt.CompoundTag getCompound(int index) {
            return new Compound(tag.getCompound(index));
        }

        @Override
        public Tag set(int index, Tag value) {
            // Returns the element that was replaced, wrapped.
            return NeoForgeNbt.wrap(tag.set(index, NeoForgeNbt.unwrap(value)));
        }

        @Override
        public Tag remove(int index) {
            return NeoForgeNbt.wrap(tag.remove(index));
        }

        @Override
        public boolean remove(Tag value) {
            // The value is unwrapped first, so the match uses vanilla equality, not wrapper
            // identity.
            return tag.remove(NeoForgeNbt.unwrap(value));
        }

        @Override
        public Iterator<Tag> iterator() {
            // Elements are wrapped lazily as the iterator advances, with a new wrapper each time,
            // and the iterator does not support remove.
            return tag.stream().map(NeoForgeNbt::wrap).iterator();
        }
    }
}
