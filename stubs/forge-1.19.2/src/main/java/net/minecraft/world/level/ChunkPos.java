// Stand-in for Minecraft 1.19.2's ChunkPos (SRG names): a chunk's x and z in chunk coordinates.
package net.minecraft.world.level;

/**
 * Compared by identity here, unlike Minecraft's ChunkPos, which equals one with the same x and z.
 */
public class ChunkPos {
    public final int f_45578_;
    public final int f_45579_;

    public ChunkPos(int x, int z) {
        this.f_45578_ = x;
        this.f_45579_ = z;
    }
}
