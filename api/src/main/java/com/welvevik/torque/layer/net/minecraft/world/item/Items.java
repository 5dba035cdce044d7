/*
 * Holds shared Item constants in a class that cannot be instantiated; here that is AIR, for the
 * minecraft:air id.
 */
package com.welvevik.torque.layer.net.minecraft.world.item;

import com.welvevik.torque.layer.net.minecraft.resources.ResourceLocation;

public final class Items {
    public static final Item AIR = new Item(new ResourceLocation("minecraft", "air"));

    private Items() {
    }
}
