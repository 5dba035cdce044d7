// Stand-in for Minecraft 1.19.2's NumericTag (SRG names): an NBT number, read as any number type.
package net.minecraft.nbt;

public interface NumericTag extends Tag {
    /**
     * Only getAsNumber here; Minecraft's NumericTag also has typed getters such as getAsInt.
     */
    Number getAsNumber();
}
