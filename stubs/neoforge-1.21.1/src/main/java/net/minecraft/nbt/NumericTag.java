// Stand-in for Minecraft's NumericTag: an NBT number, read as any number type.
package net.minecraft.nbt;

public interface NumericTag extends Tag {
    Number getAsNumber();
}
