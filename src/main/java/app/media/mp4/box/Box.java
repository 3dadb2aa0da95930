package app.media.mp4.box;

import app.media.BasicBox;
import app.media.mp4.desc.Descriptor;

import java.nio.ByteBuffer;
import java.util.logging.Logger;

public class Box extends BasicBox {
    public static Logger logger = Logger.getLogger(Box.class.getName());
    public ByteBuffer data;
    public Descriptor descriptor;

    public Box(String type) {
        super(type);
    }

    public void setData(ByteBuffer data) {
        this.data = data;
    }

    public void setDescriptor(Descriptor descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public long getContentSize() {
        // 4 header bytes followed by the raw descriptor data
        return data.limit() + 4;
    }

    @Override
    public void getContent(ByteBuffer byteBuffer) {
        writeHeader(byteBuffer);
        // Rewind so the whole payload is copied even if data was read before, because put moves
        // data's position to its limit.
        data.rewind();
        byteBuffer.put(data);
    }
}
