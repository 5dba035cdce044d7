/*
 * Converts identifiers between the layer's own ResourceLocation and Minecraft's by copying
 * namespace and path in each direction.
 */
package com.welvevik.torque.layer.neoforge.adapter;

import com.welvevik.torque.layer.net.minecraft.resources.ResourceLocation;

final class ResourceLocationAdapter {
    private ResourceLocationAdapter() {
    }

    static ResourceLocation fromMinecraft(net.minecraft.resources.ResourceLocation id) {
        return new ResourceLocation(id.getNamespace(), id.getPath());
    }

    /**
     * The vanilla factory checks the characters and throws for an invalid namespace or path.
     */
    static net.minecraft.resources.ResourceLocation toMinecraft(ResourceLocation id) {
        return net.minecraft.resources.ResourceLocation.fromNamespaceAndPath(id.getNamespace(), id.getPath());
    }
}
