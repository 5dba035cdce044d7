// Stand-in for Minecraft 1.19.2's Tag (SRG names): any NBT value, with its type id and binary form.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    byte getId();

    void write(DataOutput output) throws IOException;

    String m_7916_();
}
