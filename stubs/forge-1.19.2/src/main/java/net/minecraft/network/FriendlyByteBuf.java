// Stand-in for Minecraft 1.19.2's FriendlyByteBuf (SRG names): a byte buffer written at its end and read from its front.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public class FriendlyByteBuf {
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private int readerIndex;

    /**
     * A varint length, then the bytes.
     */
    public FriendlyByteBuf m_130087_(byte[] bytes) {
        int length = bytes.length;
        while ((length & ~0x7F) != 0) {
            written.write((length & 0x7F) | 0x80);
            length >>>= 7;
        }
        written.write(length);
        written.writeBytes(bytes);
        return this;
    }

    public byte[] m_130052_() {
        byte[] data = written.toByteArray();
        int length = 0;
        // No five-byte cap on the length here, where the game's buffer throws for a longer varint.
        for (int shift = 0; ; shift += 7) {
            if (readerIndex >= data.length) {
                throw new IndexOutOfBoundsException("No readable bytes left");
            }
            byte next = data[readerIndex++];
            length |= (next & 0x7F) << shift;
            if ((next & 0x80) == 0) {
                break;
            }
        }
        // The game's buffer throws a DecoderException for this case instead.
        if (length > data.length - readerIndex) {
            throw new IndexOutOfBoundsException("Byte array of " + length + " bytes is longer than the " + (data.length - readerIndex) + " readable");
        }
        readerIndex += length;
        return Arrays.copyOfRange(data, readerIndex - length, readerIndex);
    }
}
