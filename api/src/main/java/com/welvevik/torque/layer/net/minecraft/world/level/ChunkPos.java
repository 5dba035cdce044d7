package com.welvevik.torque.layer.net.minecraft.world.level;

/**
 * A chunk's position in chunk coordinates.
 */
public record ChunkPos(int x, int z) {
}
