// Stand-in for Minecraft's FloatTag: an NBT float value.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record FloatTag(float value) implements NumericTag {
    /**
     * valueOf always allocates here; Minecraft returns a shared ZERO tag for zero.
     */
    public static FloatTag valueOf(float value) {
        return new FloatTag(value);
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
    public String getAsString() {
        return value + "f";
    }
}
