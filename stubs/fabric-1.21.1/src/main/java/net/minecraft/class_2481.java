// Stand-in for Minecraft 1.21.1's ByteTag (class_2481, intermediary names): an NBT byte value.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public record class_2481(byte value) implements class_2514 {
    /**
     * A new tag each call, unlike Minecraft, which returns a cached instance per value.
     */
    public static class_2481 method_23233(byte value) {
        return new class_2481(value);
    }

    @Override
    public byte getId() {
        return 1;
    }

    @Override
    public void write(DataOutput output) throws IOException {
        output.writeByte(value);
    }

    @Override
    public Number getAsNumber() {
        return value;
    }

    @Override
    public String method_10714() {
        return value + "b";
    }
}
