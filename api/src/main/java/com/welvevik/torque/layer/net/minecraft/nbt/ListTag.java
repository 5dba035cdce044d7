package com.welvevik.torque.layer.net.minecraft.nbt;

/**
 * An ordered NBT list of tags.
 */
public interface ListTag extends Tag, Iterable<Tag> {
    int size();

    Tag get(int index);

    CompoundTag getCompound(int index);

    Tag set(int index, Tag value);

    /**
     * By index this returns a Tag; the overload below, by value, returns only a boolean.
     */
    Tag remove(int index);

    boolean remove(Tag value);
}
