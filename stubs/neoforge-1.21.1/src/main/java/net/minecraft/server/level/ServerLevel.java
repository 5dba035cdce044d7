// Stand-in for Minecraft's ServerLevel: a level on the server, known by its dimension.
package net.minecraft.server.level;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.LevelAccessor;

public class ServerLevel implements LevelAccessor {
    private final ResourceKey dimension;

    public ServerLevel(ResourceKey dimension) {
        this.dimension = dimension;
    }

    public ResourceKey dimension() {
        return dimension;
    }
}
