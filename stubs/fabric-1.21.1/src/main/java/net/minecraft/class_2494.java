// Stand-in for Minecraft 1.21.1's FloatTag (class_2494, intermediary names): an NBT float value.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public record class_2494(float value) implements class_2514 {
    public static class_2494 method_23244(float value) {
        return new class_2494(value);
    }

    @Override
    public byte getId() {
        return 5;
    }

    @Override
    public void write(DataOutput output) throws IOException {
        output.writeFloat(value);
    }

    @Override
    public Number getAsNumber() {
        return value;
    }

    @Override
    public String method_10714() {
        return value + "f";
    }
}
