package app.buffer;

import java.nio.ByteBuffer;

/**
 * Writes unsigned values into a ByteBuffer.
 */
public final class BufferWriter {

    /**
     * Writes the low 8 bits of i as one byte, so 255 and -1 both give 0xFF.
     */
    public static void writeUInt8(ByteBuffer bb, int i) {
        bb.put((byte) (i & 0xFF));
    }
}
