/*
 * Bridges Torque's NBT interfaces to native 1.16.5 tags through thin wrappers that keep a
 * reference to the native object rather than a copy. wrap picks the wrapper by native type, and
 * unwrap pulls the native tag back out of any Native implementor. Values therefore pass from
 * native to Torque through wrap and back through unwrap on every put, set and remove. Reads create
 * fresh wrappers each time, but these share the underlying native object, so a write through any
 * wrapper shows in the others and in the parent.
 */
package com.welvevik.torque.layer.forge.nbt;

import com.welvevik.torque.layer.net.minecraft.nbt.CompoundTag;
import com.welvevik.torque.layer.net.minecraft.nbt.ListTag;
import com.welvevik.torque.layer.net.minecraft.nbt.Tag;

import java.util.Iterator;
import java.util.Set;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.INBT;
import net.minecraft.nbt.ListNBT;

/**
 * Forge NBT implementations.
 */
public final class ForgeNbt
{
    private ForgeNbt()
    {
    }

    /**
     * Compounds and lists get their richer wrappers; everything else becomes a Basic, and a null
     * tag also becomes a Basic holding null.
     */
    public static Tag wrap(INBT tag)
    {
        if (tag instanceof CompoundNBT)
        {
            return new Compound((CompoundNBT) tag);
        }

        if (tag instanceof ListNBT)
        {
            return new List((ListNBT) tag);
        }

        return new Basic(tag);
    }

    /**
     * Only Native implementors are accepted; a null tag fails the instanceof check and then throws
     * a NullPointerException at getClass.
     */
    public static INBT unwrap(Tag tag)
    {
        if (tag instanceof Native)
        {
            return ((Native) tag).nativeTag();
        }

        throw new IllegalArgumentException("Unsupported Torque NBT tag implementation: " + tag.getClass().getName());
    }

    /**
     * This is the hook unwrap relies on to recover native tags from Torque values.
     */
    public interface Native
    {
        INBT nativeTag();
    }

    private static class Basic implements Tag, Native
    {
        private final INBT tag;

        private Basic(INBT tag)
        {
            this.tag = tag;
        }

        @Override
        public INBT nativeTag()
        {
            return this.tag;
        }

        @Override
        public String asString()
        {
            return this.tag.func_150285_a_();
        }

        @Override
        public String toString()
        {
            return this.tag.toString();
        }

        @Override
        public boolean equals(Object object)
        {
            if (this == object)
            {
                return true;
            }
            if (!(object instanceof Native))
            {
                return false;
            }
            // Equality is decided by the native tags, so a Compound and any other Native wrapping
            // an equal native tag compare equal; hashCode follows the same native value.
            return this.tag.equals(((Native) object).nativeTag());
        }

        @Override
        public int hashCode()
        {
            return this.tag.hashCode();
        }
    }

    public static final class Compound extends Basic implements CompoundTag
    {
        /**
         * Holds the same reference passed to super, typed as CompoundNBT so that compound calls
         * need no cast.
         */
        private final CompoundNBT tag;

        public Compound(CompoundNBT tag)
        {
            super(tag);
            this.tag = tag;
        }

        public CompoundNBT nativeCompoundTag()
        {
            return this.tag;
        }

        @Override
        public Tag get(String key)
        {
            INBT value = this.tag.func_74781_a(key);
            // A key missing in the native lookup yields null here instead of a wrapper around
            // null.
            return value == null ? null : wrap(value);
        }

        @Override
        public CompoundTag getCompound(String key)
        {
            // Each call makes a new wrapper around whatever the native getter returns, so repeated
            // calls give distinct but linked objects.
            return new Compound(this.tag.func_74775_l(key));
        }

        @Override
        public ListTag getList(String key, int type)
        {
            return new List(this.tag.func_150295_c(key, type));
        }

        @Override
        public int getInt(String key)
        {
            return this.tag.func_74762_e(key);
        }

        @Override
        public String getString(String key)
        {
            return this.tag.func_74779_i(key);
        }

        @Override
        public int[] getIntArray(String key)
        {
            return this.tag.func_74759_k(key);
        }

        @Override
        public boolean contains(String key)
        {
            return this.tag.func_74764_b(key);
        }

        @Override
        public int size()
        {
            return this.tag.func_186856_d();
        }

        @Override
        public boolean isEmpty()
        {
            return this.tag.isEmpty();
        }

        @Override
        public Set<String> getAllKeys()
        {
            return this.tag.func_150296_c();
        }

        @Override
        public void put(String key, Tag value)
        {
            // The value must come from this layer's wrappers; any other Tag implementation makes
            // unwrap throw.
            this.tag.func_218657_a(key, unwrap(value));
        }

        @Override
        public void putString(String key, String value)
        {
            this.tag.func_74778_a(key, value);
        }

        @Override
        public void remove(String key)
        {
            this.tag.func_82580_o(key);
        }
    }

    public static final class List extends Basic implements ListTag
    {
        private final ListNBT tag;

        public List(ListNBT tag)
        {
            super(tag);
            this.tag = tag;
        }

        @Override
        public int size()
        {
            return this.tag.size();
        }

        @Override
        public Tag get(int index)
        {
            // Each get creates a new wrapper, so wrappers for the same index are equal by native
            // value but not identical.
            return wrap(this.tag.get(index));
        }

        @Override
        public CompoundTag getCompound(int index)
        {
            return new Compound(this.tag.func_150305_b(index));
        }

        @Override
        public Tag set(int index, Tag value)
        {
            // Returns the wrapped result of the native set call.
            return wrap(this.tag.set(index, unwrap(value)));
        }

        @Override
        public Tag remove(int index)
        {
            return wrap(this.tag.remove(index));
        }

        @Override
        public boolean remove(Tag value)
        {
            // Removal matches by native equality, so any wrapper of an equal native tag removes
            // the element.
            return this.tag.remove(unwrap(value));
        }

        @Override
        public Iterator<Tag> iterator()
        {
            // Wraps elements lazily as the iterator advances, so a new wrapper is made on each
            // pass over the list.
            return this.tag.stream().map(ForgeNbt::wrap).iterator();
        }
    }
}
