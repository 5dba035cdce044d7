// Stand-in for Minecraft's NbtIo: reads and writes a root compound as gzip-compressed binary NBT.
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
    public static void writeCompressed(CompoundTag tag, OutputStream output) throws IOException {
        try (DataOutputStream data = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(output)))) {
            data.writeByte(tag.getId());
            data.writeUTF("");
            tag.write(data);
        }
    }

    public static CompoundTag readCompressed(InputStream input, NbtAccounter accounter) throws IOException {
        DataInputStream data = new DataInputStream(new BufferedInputStream(new GZIPInputStream(input)));
        if (data.readByte() != 10) {
            throw new IOException("Root tag must be a named compound tag");
        }
        data.readUTF();
        return (CompoundTag) read(data, (byte) 10, accounter);
    }

    private static Tag read(DataInput input, byte id, NbtAccounter accounter) throws IOException {
        // Each tag costs a flat 8 bytes here, whatever its content, and nesting depth is never
        // checked; Minecraft charges by type and size and stops past a depth limit.
        accounter.accountBytes(8);
        switch (id) {
            case 1: return ByteTag.valueOf(input.readByte());
            case 2: return ShortTag.valueOf(input.readShort());
            case 3: return IntTag.valueOf(input.readInt());
            case 4: return LongTag.valueOf(input.readLong());
            case 5: return FloatTag.valueOf(input.readFloat());
            case 6: return DoubleTag.valueOf(input.readDouble());
            case 8: return StringTag.valueOf(input.readUTF());
            case 9: {
                byte type = input.readByte();
                int length = input.readInt();
                accounter.accountBytes(4L * length);
                ListTag list = new ListTag();
                for (int i = 0; i < length; i++) {
                    list.add(read(input, type, accounter));
                }
                return list;
            }
            case 10: {
                CompoundTag compound = new CompoundTag();
                for (byte type = input.readByte(); type != 0; type = input.readByte()) {
                    String key = input.readUTF();
                    compound.put(key, read(input, type, accounter));
                }
                return compound;
            }
            case 11: {
                int length = input.readInt();
                accounter.accountBytes(4L * length);
                int[] values = new int[length];
                for (int i = 0; i < length; i++) {
                    values[i] = input.readInt();
                }
                return new IntArrayTag(values);
            }
            // Byte arrays (7) and long arrays (12) end here in this stub; Minecraft reads both.
            default: throw new IOException("Unknown NBT tag type " + id);
        }
    }
}
