// Stand-in for Minecraft 1.21.1's NbtIo (class_2507, intermediary names): reads and writes a root compound as gzip-compressed binary NBT.
package net.minecraft;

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

public final class class_2507 {
    private class_2507() {
    }

    /**
     * Writes the root as a compound named "" and closes the stream.
     */
    public static void method_10634(class_2487 tag, OutputStream output) throws IOException {
        try (DataOutputStream data = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(output)))) {
            data.writeByte(tag.getId());
            data.writeUTF("");
            tag.write(data);
        }
    }

    public static class_2487 method_10629(InputStream input, class_2505 accounter) throws IOException {
        DataInputStream data = new DataInputStream(new BufferedInputStream(new GZIPInputStream(input)));
        if (data.readByte() != 10) {
            throw new IOException("Root tag must be a named compound tag");
        }
        data.readUTF();
        return (class_2487) read(data, (byte) 10, accounter);
    }

    private static class_2520 read(DataInput input, byte id, class_2505 accounter) throws IOException {
        accounter.accountBytes(8);
        switch (id) {
            case 1: return class_2481.method_23233(input.readByte());
            case 2: return class_2516.method_23254(input.readShort());
            case 3: return class_2497.method_23247(input.readInt());
            case 4: return class_2503.method_23251(input.readLong());
            case 5: return class_2494.method_23244(input.readFloat());
            case 6: return class_2489.method_23241(input.readDouble());
            case 8: return class_2519.method_23256(input.readUTF());
            case 9: {
                byte type = input.readByte();
                int length = input.readInt();
                accounter.accountBytes(4L * length);
                class_2499 list = new class_2499();
                for (int i = 0; i < length; i++) {
                    list.add(read(input, type, accounter));
                }
                return list;
            }
            case 10: {
                class_2487 compound = new class_2487();
                for (byte type = input.readByte(); type != 0; type = input.readByte()) {
                    String key = input.readUTF();
                    compound.method_10566(key, read(input, type, accounter));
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
                return new class_2495(values);
            }
            // Byte arrays (7) and long arrays (12) land here and throw in this stub, unlike
            // Minecraft, which reads both.
            default: throw new IOException("Unknown NBT tag type " + id);
        }
    }
}
