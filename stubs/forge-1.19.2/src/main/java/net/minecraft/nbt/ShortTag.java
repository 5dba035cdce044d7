// Stand-in for Minecraft 1.19.2's ShortTag (SRG names): an NBT short value.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record ShortTag(short value) implements NumericTag {
    /**
     * Always a new instance, where the game's valueOf hands back cached instances for small
     * values.
     */
    public static ShortTag m_129258_(short value) {
        return new ShortTag(value);
    }

    @Override
    public byte getId() {
        return 2;
    }

    @Override
    public void write(DataOutput output) throws IOException {
        output.writeShort(value);
    }

    @Override
    public Number getAsNumber() {
        return value;
    }

    @Override
    public String m_7916_() {
        return value + "s";
    }
}
