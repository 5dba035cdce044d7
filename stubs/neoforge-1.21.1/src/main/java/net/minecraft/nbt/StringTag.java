// Stand-in for Minecraft's StringTag: an NBT string value.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record StringTag(String value) implements Tag {
    /**
     * A null value is kept here; Minecraft's StringTag throws on null.
     */
    public static StringTag valueOf(String value) {
        return new StringTag(value);
    }

    @Override
    public byte getId() {
        return 8;
    }

    @Override
    public void write(DataOutput output) throws IOException {
        output.writeUTF(value);
    }

    @Override
    public String getAsString() {
        return value;
    }
}
