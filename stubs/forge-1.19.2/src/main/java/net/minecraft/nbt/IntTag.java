// Stand-in for Minecraft 1.19.2's IntTag (SRG names): an NBT int value.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record IntTag(int value) implements NumericTag {
    public static IntTag m_128679_(int value) {
        return new IntTag(value);
    }

    @Override
    public byte getId() {
        return 3;
    }

    @Override
    public void write(DataOutput output) throws IOException {
        output.writeInt(value);
    }

    @Override
    public Number getAsNumber() {
        return value;
    }

    @Override
    public String m_7916_() {
        return value + "";
    }
}
