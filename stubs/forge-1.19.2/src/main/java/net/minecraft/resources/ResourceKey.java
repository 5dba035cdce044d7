// Stand-in for Minecraft 1.19.2's ResourceKey (SRG names): the key of a registered thing, such as a level's dimension.
package net.minecraft.resources;

public class ResourceKey {
    private final ResourceLocation location;

    public ResourceKey(ResourceLocation location) {
        this.location = location;
    }

    public ResourceLocation m_135782_() {
        return location;
    }
}
