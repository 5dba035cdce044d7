// Stand-in for Minecraft 1.21.1's IntArrayTag (class_2495, intermediary names): an NBT array of ints.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class class_2495 implements class_2520 {
    private final int[] values;

    public class_2495(int[] values) {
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
    public String method_10714() {
        return Arrays.toString(values);
    }
}
