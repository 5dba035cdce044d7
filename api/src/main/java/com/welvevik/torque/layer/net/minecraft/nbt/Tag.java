package com.welvevik.torque.layer.net.minecraft.nbt;

/**
 * Any NBT value.
 */
public interface Tag {
    /**
     * The examples print a compound read back from disk through this.
     */
    String asString();
}
