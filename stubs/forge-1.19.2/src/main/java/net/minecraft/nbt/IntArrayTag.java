// Stand-in for Minecraft 1.19.2's IntArrayTag (SRG names): an NBT array of ints.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class IntArrayTag implements Tag {
    private final int[] values;

    public IntArrayTag(int[] values) {
        this.values = values;
    }

    public int[] getAsIntArray() {
        return values;
    }

    @Override
    public byte getId() {
        return 11;
    }

    @Override
    public void write(DataOutput output) throws IOException {
        output.writeInt(values.length);
        for (int value : values) {
            output.writeInt(value);
        }
    }

    /**
     * Gives "[1, 2, 3]" in this stub, unlike Minecraft, whose text form is "[I;1,2,3]".
     */
    @Override
    public String m_7916_() {
        return Arrays.toString(values);
    }
}
