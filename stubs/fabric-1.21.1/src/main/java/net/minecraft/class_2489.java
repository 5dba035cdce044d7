// Stand-in for Minecraft 1.21.1's DoubleTag (class_2489, intermediary names): an NBT double value.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public record class_2489(double value) implements class_2514 {
    public static class_2489 method_23241(double value) {
        return new class_2489(value);
    }

    @Override
    public byte getId() {
        return 6;
    }

    @Override
    public void write(DataOutput output) throws IOException {
        output.writeDouble(value);
    }

    @Override
    public Number getAsNumber() {
        return value;
    }

    @Override
    public String method_10714() {
        return value + "d";
    }
}
