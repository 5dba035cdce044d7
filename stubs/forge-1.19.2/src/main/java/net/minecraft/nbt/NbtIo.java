// Stand-in for Minecraft 1.19.2's NbtIo (SRG names): reads and writes a root compound as gzip-compressed binary NBT.
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class NbtIo {
    private NbtIo() {
    }

    /**
     * Writes the root as a compound named "" and closes the stream.
     */
    public static void m_128947_(CompoundTag tag, OutputStream output) throws IOException {
        try (DataOutputStream data = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(output)))) {
            data.writeByte(tag.getId());
            data.writeUTF("");
            tag.write(data);
        }
    }

    public static CompoundTag m_128939_(InputStream input) throws IOException {
        DataInputStream data = new DataInputStream(new BufferedInputStream(new GZIPInputStream(input)));
        if (data.readByte() != 10) {
            throw new IOException("Root tag must be a named compound tag");
        }
        data.readUTF();
        return (CompoundTag) read(data, (byte) 10);
    }

    private static Tag read(DataInput input, byte id) throws IOException {
        switch (id) {
            case 1: return ByteTag.m_128266_(input.readByte());
            case 2: return ShortTag.m_129258_(input.readShort());
            case 3: return IntTag.m_128679_(input.readInt());
            case 4: return LongTag.m_128882_(input.readLong());
            case 5: return FloatTag.m_128566_(input.readFloat());
            case 6: return DoubleTag.m_128500_(input.readDouble());
            case 8: return StringTag.m_129297_(input.readUTF());
            case 9: {
                byte type = input.readByte();
                int length = input.readInt();
                ListTag list = new ListTag();
                for (int i = 0; i < length; i++) {
                    list.add(read(input, type));
                }
                return list;
            }
            case 10: {
                CompoundTag compound = new CompoundTag();
                for (byte type = input.readByte(); type != 0; type = input.readByte()) {
                    String key = input.readUTF();
                    compound.m_128365_(key, read(input, type));
                }
                return compound;
            }
            case 11: {
                int length = input.readInt();
                int[] values = new int[length];
                for (int i = 0; i < length; i++) {
                    values[i] = input.readInt();
                }
                return new IntArrayTag(values);
            }
            // Byte arrays (7) and long arrays (12) land here and throw in this stub, unlike
            // Minecraft, which reads both.
            default: throw new IOException("Unknown NBT tag type " + id);
        }
    }
}
