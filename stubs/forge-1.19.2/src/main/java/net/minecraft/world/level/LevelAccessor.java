// Stand-in for Minecraft 1.19.2's LevelAccessor (SRG names): any level, on the server or the client.
package net.minecraft.world.level;

public interface LevelAccessor {
}
