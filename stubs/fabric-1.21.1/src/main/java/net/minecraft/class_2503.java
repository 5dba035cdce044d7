// Stand-in for Minecraft 1.21.1's LongTag (class_2503, intermediary names): an NBT long value.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public record class_2503(long value) implements class_2514 {
    public static class_2503 method_23251(long value) {
        return new class_2503(value);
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
    public String method_10714() {
        return value + "L";
    }
}
