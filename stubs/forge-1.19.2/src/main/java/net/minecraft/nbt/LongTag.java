// Stand-in for Minecraft 1.19.2's LongTag (SRG names): an NBT long value.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record LongTag(long value) implements NumericTag {
    public static LongTag m_128882_(long value) {
        return new LongTag(value);
    }

    @Override
    public byte getId() {
        return 4;
    }

    @Override
    public void write(DataOutput output) throws IOException {
        output.writeLong(value);
    }

    @Override
    public Number getAsNumber() {
        return value;
    }

    @Override
    public String m_7916_() {
        return value + "L";
    }
}
