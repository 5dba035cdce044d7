// Stand-in for Minecraft 1.21.1's Tag (class_2520, intermediary names): any NBT value, with its type id and binary form.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public interface class_2520 {
    byte getId();

    void write(DataOutput output) throws IOException;

    String method_10714();
}
