package app.media.io;

import java.io.EOFException;
import java.nio.ByteBuffer;
import java.nio.channels.ByteChannel;

public class ByteBufferChannel implements ByteChannel {
    public ByteBuffer buffer;

    public ByteBufferChannel(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public int read(ByteBuffer dst) throws EOFException {
        // All or nothing: dst's remaining space is filled, or the read throws. dst must be
        // array-backed, and its position is not advanced.
        byte[] b = dst.array();
        int toRead = dst.remaining();
        if (buffer.remaining() < toRead) {
            throw new EOFException("Reading beyond end of stream");
        }
        buffer.get(b, dst.position(), toRead);
        return toRead;
    }

    @Override
    public int write(ByteBuffer src) {
        int remaining = src.remaining();
        // put throws on overflow, so a normal return always reports the full count.
        buffer.put(src);
        return remaining;
    }

    @Override
    public void close() {
    }

    @Override
    public boolean isOpen() {
        return true;
    }
}
