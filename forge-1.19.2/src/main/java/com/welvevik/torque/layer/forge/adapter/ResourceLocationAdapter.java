/*
 * Converts resource identifiers in both directions between the layer's own ResourceLocation and
 * the native Minecraft one, building a new object from two string parts on each call.
 */
package com.welvevik.torque.layer.forge.adapter;

import com.welvevik.torque.layer.net.minecraft.resources.ResourceLocation;

final class ResourceLocationAdapter {
    private ResourceLocationAdapter() {
    }

    static ResourceLocation fromMinecraft(net.minecraft.resources.ResourceLocation id) {
        return new ResourceLocation(id.m_135827_(), id.m_135815_());
    }

    static net.minecraft.resources.ResourceLocation toMinecraft(ResourceLocation id) {
        return new net.minecraft.resources.ResourceLocation(id.getNamespace(), id.getPath());
    }
}
