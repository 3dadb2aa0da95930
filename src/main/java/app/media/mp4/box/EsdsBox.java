package app.media.mp4.box;

import app.media.mp4.desc.DecoderConfig;

public class EsdsBox extends Box {
    public EsdsBox() {
        super("esds");
    }

    /**
     * The decoder config is kept as this box's descriptor, with no field of its own.
     */
    public void setDecoderConfig(DecoderConfig decoderConfig) {
        setDescriptor(decoderConfig);
    }
}
