package app.media.mp4.desc;

import java.nio.ByteBuffer;

/**
 * An MPEG-4 object descriptor (ISO 14496-1): a tag, then its serialized bytes.
 */
public abstract class Descriptor {

    public abstract int getTag();

    public abstract ByteBuffer serialize();
}
