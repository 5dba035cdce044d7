// Stand-in for Minecraft 1.21.1's IntTag (class_2497, intermediary names): an NBT int value.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public record class_2497(int value) implements class_2514 {
    public static class_2497 method_23247(int value) {
        return new class_2497(value);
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
    public String method_10714() {
        return value + "";
    }
}
