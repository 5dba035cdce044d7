// Stand-in for Minecraft's LevelAccessor: any level, on the server or the client.
package net.minecraft.world.level;

public interface LevelAccessor {
}
