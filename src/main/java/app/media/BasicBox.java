package app.media;

import java.nio.ByteBuffer;

/**
 * Base of an MP4 full box: a four-letter type, then a version byte and three flag bytes written
 * by writeHeader ahead of the box's own content.
 */
public abstract class BasicBox {
    public String type;
    public int version;
    public int flags;

    public BasicBox(String type) {
        this.type = type;
    }

    /**
     * Size of the content, the 4 version and flag bytes included.
     */
    public abstract long getContentSize();

    public abstract void getContent(ByteBuffer byteBuffer);

    /**
     * Writes the version byte and the 24 flag bits.
     */
    public void writeHeader(ByteBuffer byteBuffer) {
        byteBuffer.put((byte) (version & 0xFF));
        byteBuffer.put((byte) ((flags >> 16) & 0xFF));
        byteBuffer.put((byte) ((flags >> 8) & 0xFF));
        byteBuffer.put((byte) (flags & 0xFF));
    }
}
