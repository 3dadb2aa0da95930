package app.media.mp4.desc;

import app.buffer.BufferWriter;

import java.nio.ByteBuffer;

/**
 * DecoderConfigDescriptor (tag 0x04): the stream's object type, stream type, buffer size and bit
 * rates, 13 bytes after the tag and length bytes.
 */
public class DecoderConfig extends Descriptor {
    public int objectTypeIndication;
    public int streamType;
    public int upStream;
    public int bufferSizeDB;
    public long maxBitRate;
    public long avgBitRate;

    public int getTag() {
        return 0x04;
    }

    public ByteBuffer serialize() {
        ByteBuffer content = ByteBuffer.allocate(15);
        BufferWriter.writeUInt8(content, 0x04);
        BufferWriter.writeUInt8(content, 13);
        BufferWriter.writeUInt8(content, objectTypeIndication);
        // 6 bits of stream type, the up-stream bit, then a reserved bit set to 1
        BufferWriter.writeUInt8(content, (streamType << 2) | (upStream << 1) | 1);
        BufferWriter.writeUInt8(content, (bufferSizeDB >> 16) & 0xFF);
        BufferWriter.writeUInt8(content, (bufferSizeDB >> 8) & 0xFF);
        BufferWriter.writeUInt8(content, bufferSizeDB & 0xFF);
        content.putInt((int) maxBitRate);
        content.putInt((int) avgBitRate);
        return content;
    }
}
