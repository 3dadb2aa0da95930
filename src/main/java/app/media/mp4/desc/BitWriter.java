package app.media.mp4.desc;

import java.nio.ByteBuffer;

public class BitWriter {
    public ByteBuffer buffer;
    public int bitPos = 0;
    public int start;

    public BitWriter(ByteBuffer buffer) {
        this.buffer = buffer;
        start = buffer.position();
    }

    /**
     * Writes the low log bits of bits, most significant first, at bitPos counted from start. Bits
     * are added into the existing byte, so target bytes must start at zero.
     */
    public void writeBits(int bits, int log) {

        int lastByteBits = 8 - bitPos % 8;

        if (log <= lastByteBits) {
            // Move the signed byte into 0..255 for the addition, then back before storing.
            int prev = (int) buffer.get(start + bitPos / 8);
            if (prev < 0) {
                prev += 256;
            }
            prev += bits << (lastByteBits - log);
            if (prev > 127) {
                prev -= 256;
            }
            buffer.put(start + bitPos / 8, (byte) prev);
            bitPos += log;
        } else {
            // split across the current byte boundary
            int upperShift = log - lastByteBits;
            writeBits(bits >> upperShift, lastByteBits);
            writeBits(bits & ((1 << upperShift) - 1), upperShift);
        }

        // Position ends after the last touched byte, counting a partly filled one.
        buffer.position(start + bitPos / 8 + (bitPos % 8 > 0 ? 1 : 0));
    }
}
