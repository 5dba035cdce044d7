/*
 * Wraps native Minecraft NBT tags in the layer's Tag interfaces and unwraps them again. wrap picks
 * Compound for compound tags, List for list tags and Basic for all others. Each wrapper holds the
 * native tag itself, so reads and writes go straight through to it. unwrap accepts only Native
 * wrappers, and any value stored into a compound or list passes through it.
 */
package com.welvevik.torque.layer.forge.nbt;

import com.welvevik.torque.layer.net.minecraft.nbt.Tag;

import java.util.Iterator;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;

public final class ForgeNbt {
    private ForgeNbt() {
    }

    public static Tag wrap(net.minecraft.nbt.Tag tag) {
        // Compound and list are checked before the Basic fallback so they get their richer
        // wrappers; a null tag falls through to Basic.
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
        // Any Tag implementation not defined here is rejected rather than converted.
        throw new IllegalArgumentException("Unsupported Torque NBT tag implementation: " + tag.getClass().getName());
    }

    /**
     * Gives unwrap and equals access to the wrapped native tag.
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
            return tag.m_7916_();
        }

        @Override
        public String toString() {
            return tag.toString();
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            // Equality compares the native tags, so distinct wrappers of equal tags are equal,
            // which matches hashCode delegating as well.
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
         * Keeps a compound-typed reference beside the one held by Basic, so native compound
         * methods need no cast.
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
            net.minecraft.nbt.Tag value = tag.m_128423_(key);
            // A missing key yields null rather than a wrapper; present values go through wrap, so
            // nested compounds and lists get typed wrappers.
            return value == null ? null : wrap(value);
        }

        @Override
        public com.welvevik.torque.layer.net.minecraft.nbt.CompoundTag getCompound(String key) {
            // A new wrapper is created on every call, over whatever tag m_128469_ returns.
            return new Compound(tag.m_128469_(key));
        }

        @Override
        public com.welvevik.torque.layer.net.minecraft.nbt.ListTag getList(String key, int type) {
            // The type argument is passed unchanged to the native call, and the result gets a new
            // List wrapper each time.
            return new List(tag.m_128437_(key, type));
        }

        @Override
        public int getInt(String key) {
            return tag.m_128451_(key);
        }

        @Override
        public String getString(String key) {
            return tag.m_128461_(key);
        }

        @Override
        public int[] getIntArray(String key) {
            return tag.m_128465_(key);
        }

        @Override
        public boolean contains(String key) {
            return tag.m_128441_(key);
        }

        @Override
        public int size() {
            return tag.m_128440_();
        }

        @Override
        public boolean isEmpty() {
            return tag.m_128456_();
        }

        @Override
        public Set<String> getAllKeys() {
            return tag.m_128431_();
        }

        @Override
        public void put(String key, Tag value) {
            // The value is unwrapped first, so a foreign Tag throws IllegalArgumentException
            // before the compound changes.
            this.tag.m_128365_(key, unwrap(value));
        }

        @Override
        public void putString(String key, String value) {
            tag.m_128359_(key, value);
        }

        @Override
        public void remove(String key) {
            tag.m_128473_(key);
        }
    }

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
            // Each call wraps anew, so repeated gets of one index return different but equal
            // wrappers.
            return wrap(tag.get(index));
        }

        @Override
        public com.welvevik.torque.layer.net.minecraft.nbt.CompoundTag getCompound(int index) {
            return new Compound(tag.m_128728_(index));
        }

        @Override
        public Tag set(int index, Tag value) {
            // Unwraps the new value, stores it, and wraps the tag that the native set returns.
            return wrap(tag.set(index, unwrap(value)));
        }

        @Override
        public Tag remove(int index) {
            return wrap(tag.remove(index));
        }

        @Override
        public boolean remove(Tag value) {
            // Matching uses the native tags' equality on the unwrapped value.
            return tag.remove(unwrap(value));
        }

        @Override
        public Iterator<Tag> iterator() {
            // Elements are wrapped lazily as the iterator advances; the iterator comes from a
            // stream, so its remove is unsupported.
            return tag.stream().map(ForgeNbt::wrap).iterator();
        }
    }
}
