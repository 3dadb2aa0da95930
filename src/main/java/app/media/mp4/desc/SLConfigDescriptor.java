package app.media.mp4.desc;

import app.buffer.BufferWriter;

import java.nio.ByteBuffer;

public class SLConfigDescriptor extends Descriptor {
    public int predefined;

    public int getTag() {
        return 0x06;
    }

    /**
     * Fixed three bytes: 0x06, length 1, then predefined as one unsigned byte.
     */
    public ByteBuffer serialize() {
        ByteBuffer content = ByteBuffer.allocate(3);
        BufferWriter.writeUInt8(content, 0x06);
        BufferWriter.writeUInt8(content, 0x01);
        BufferWriter.writeUInt8(content, predefined);
        return content;
    }

    public void setPredefined(int predefined) {
        this.predefined = predefined;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SLConfigDescriptor that = (SLConfigDescriptor) o;

        // Equality and hashCode both rest on predefined alone, which keeps them consistent.
        if (predefined != that.predefined) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return predefined;
    }

    @Override
    public String toString() {
        return "SLConfigDescriptor{" +
                "predefined=" + predefined +
                '}';
    }
}
