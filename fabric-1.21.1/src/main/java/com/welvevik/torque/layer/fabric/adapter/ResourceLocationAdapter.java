/*
 * Package-private helpers that convert between Torque ResourceLocation and the native id by
 * copying the namespace and the path in either direction.
 */
package com.welvevik.torque.layer.fabric.adapter;

import com.welvevik.torque.layer.net.minecraft.resources.ResourceLocation;

final class ResourceLocationAdapter {
    private ResourceLocationAdapter() {
    }

    static ResourceLocation fromMinecraft(net.minecraft.class_2960 id) {
        return new ResourceLocation(id.method_12836(), id.method_12832());
    }

    static net.minecraft.class_2960 toMinecraft(ResourceLocation id) {
        return net.minecraft.class_2960.method_60655(id.getNamespace(), id.getPath());
    }
}
