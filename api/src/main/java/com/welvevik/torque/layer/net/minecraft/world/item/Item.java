package com.welvevik.torque.layer.net.minecraft.world.item;

import com.welvevik.torque.layer.net.minecraft.resources.ResourceLocation;

/**
 * An item, known by its registry id.
 */
public record Item(ResourceLocation id) {
}
