/*
 * Wraps native NBT tags behind Torque's Tag, CompoundTag and ListTag interfaces. wrap picks
 * Compound, List or Basic by the native tag's runtime type, and unwrap goes back through the
 * Native interface, which every wrapper implements. Wrappers hold the native tag itself, so a
 * change made through one wrapper shows up in the native tag and in any other wrapper of it.
 * Accessors create a new wrapper on each call, so wrappers should be compared with equals, which
 * delegates to the native tag, not with ==.
 */
package com.welvevik.torque.layer.fabric.nbt;

import com.welvevik.torque.layer.net.minecraft.nbt.CompoundTag;
import com.welvevik.torque.layer.net.minecraft.nbt.ListTag;
import com.welvevik.torque.layer.net.minecraft.nbt.Tag;

import java.util.Iterator;
import java.util.Set;

public final class FabricNbt {
    private FabricNbt() {
    }

    public static Tag wrap(net.minecraft.class_2520 tag) {
        // The compound check runs before the list check, and a tag that matches neither gets the
        // plain Basic wrapper.
        if (tag instanceof net.minecraft.class_2487 compoundTag) {
            return new Compound(compoundTag);
        } else if (tag instanceof net.minecraft.class_2499 listTag) {
            return new List(listTag);
        } else {
            return new Basic(tag);
        }
    }

    public static net.minecraft.class_2520 unwrap(Tag tag) {
        if (tag instanceof Native nativeTag) {
            return nativeTag.nativeTag();
        }
        // Any Tag not built by this class is rejected here, so put, set and remove(Tag) accept
        // only wrappers from this layer.
        throw new IllegalArgumentException("Unsupported Torque NBT tag implementation: " + tag.getClass().getName());
    }

    public interface Native {
        net.minecraft.class_2520 nativeTag();
    }

    private static class Basic implements Tag, Native {
        private final net.minecraft.class_2520 tag;

        private Basic(net.minecraft.class_2520 tag) {
            this.tag = tag;
        }

        @Override
        public net.minecraft.class_2520 nativeTag() {
            return this.tag;
        }

        @Override
        public String asString() {
            return this.tag.method_10714();
        }

        @Override
        public String toString() {
            return this.tag.toString();
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            // Equality compares native tags, so a Basic, Compound or List wrapper equals any
            // Native whose native tag is equal; hashCode below uses the same native tag so the two
            // stay consistent.
            if (object instanceof Native nativeTag) {
                return this.tag.equals(nativeTag.nativeTag());
            }
            return false;
        }

        @Override
        public int hashCode() {
            return this.tag.hashCode();
        }
    }

    public static final class Compound extends Basic implements CompoundTag {
        /**
         * Typed alias of the tag held by Basic, kept so the compound methods need no cast.
         */
        private final net.minecraft.class_2487 tag;

        public Compound(net.minecraft.class_2487 tag) {
            super(tag);
            this.tag = tag;
        }

        public net.minecraft.class_2487 nativeCompoundTag() {
            return this.tag;
        }

        @Override
        public Tag get(String key) {
            net.minecraft.class_2520 value = this.tag.method_10580(key);
            // A null native value gives null instead of a wrapper around null.
            return value == null ? null : wrap(value);
        }

        @Override
        public CompoundTag getCompound(String key) {
            return new Compound(this.tag.method_10562(key));
        }

        @Override
        public ListTag getList(String key, int type) {
            // type is passed to the native lookup unchanged.
            return new List(this.tag.method_10554(key, type));
        }

        @Override
        public int getInt(String key) {
            return this.tag.method_10550(key);
        }

        @Override
        public String getString(String key) {
            return this.tag.method_10558(key);
        }

        @Override
        public int[] getIntArray(String key) {
            return this.tag.method_10561(key);
        }

        @Override
        public boolean contains(String key) {
            return this.tag.method_10545(key);
        }

        @Override
        public int size() {
            return this.tag.method_10546();
        }

        @Override
        public boolean isEmpty() {
            return this.tag.method_33133();
        }

        @Override
        public Set<String> getAllKeys() {
            return this.tag.method_10541();
        }

        @Override
        public void put(String key, Tag value) {
            // value is unwrapped first, so a Tag from outside this layer throws
            // IllegalArgumentException before the compound changes.
            this.tag.method_10566(key, unwrap(value));
        }

        @Override
        public void putString(String key, String value) {
            this.tag.method_10582(key, value);
        }

        @Override
        public void remove(String key) {
            this.tag.method_10551(key);
        }
    }

    public static final class List extends Basic implements ListTag {
        /**
         * Typed alias of the list held by Basic, kept for the same reason as Compound's field.
         */
        private final net.minecraft.class_2499 tag;

        public List(net.minecraft.class_2499 tag) {
            super(tag);
            this.tag = tag;
        }

        @Override
        public int size() {
            return this.tag.size();
        }

        @Override
        public Tag get(int index) {
            return wrap(this.tag.method_10534(index));
        }

        @Override
        public CompoundTag getCompound(int index) {
            return new Compound(this.tag.method_10602(index));
        }

        @Override
        public Tag set(int index, Tag value) {
            return wrap(this.tag.method_10606(index, unwrap(value)));
        }

        @Override
        public Tag remove(int index) {
            return wrap(this.tag.method_10536(index));
        }

        @Override
        public boolean remove(Tag value) {
            // Matches elements by the native equals and, following the List contract, removes only
            // the first match.
            return this.tag.remove(unwrap(value));
        }

        @Override
        public Iterator<Tag> iterator() {
            // Elements are wrapped one at a time as the iterator advances.
            return this.tag.stream().map(FabricNbt::wrap).iterator();
        }
    }
}
