// Stand-in for Minecraft 1.21.1's ShortTag (class_2516, intermediary names): an NBT short value.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public record class_2516(short value) implements class_2514 {
    public static class_2516 method_23254(short value) {
        return new class_2516(value);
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
    public String method_10714() {
        return value + "s";
    }
}
