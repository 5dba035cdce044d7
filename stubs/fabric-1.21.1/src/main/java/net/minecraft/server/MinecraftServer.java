// Stand-in for Minecraft 1.21.1's MinecraftServer: the running server that ticks.
package net.minecraft.server;

public class MinecraftServer {
}
