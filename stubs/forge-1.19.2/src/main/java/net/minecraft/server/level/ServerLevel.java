// Stand-in for Minecraft 1.19.2's ServerLevel (SRG names): a level on the server, known by its dimension.
package net.minecraft.server.level;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.LevelAccessor;

public class ServerLevel implements LevelAccessor {
    private final ResourceKey dimension;

    public ServerLevel(ResourceKey dimension) {
        this.dimension = dimension;
    }

    public ResourceKey m_46472_() {
        return dimension;
    }
}
