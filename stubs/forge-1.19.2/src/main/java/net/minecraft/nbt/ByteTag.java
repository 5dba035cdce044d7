// Stand-in for Minecraft 1.19.2's ByteTag (SRG names): an NBT byte value.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record ByteTag(byte value) implements NumericTag {
    public static ByteTag m_128266_(byte value) {
        return new ByteTag(value);
    }

    @Override
    public byte getId() {
        return 1;
    }

    @Override
    public void write(DataOutput output) throws IOException {
        output.writeByte(value);
    }

    @Override
    public Number getAsNumber() {
        return value;
    }

    @Override
    public String m_7916_() {
        return value + "b";
    }
}
