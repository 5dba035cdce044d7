// Stand-in for Forge's ForgeRegistries: the item registry, whose default is minecraft:air.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class ForgeRegistries {
    public static final ForgeRegistry<Item> ITEMS = new ForgeRegistry<>(new ResourceLocation("minecraft", "air"), new Item());

    private ForgeRegistries() {
    }
}
