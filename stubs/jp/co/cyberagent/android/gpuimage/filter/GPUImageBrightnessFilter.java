// Stand-in for GPUImage's brightness filter (see GPUImage.java): adds the brightness (-1..1) to
// each colour channel, as the library's shader does, through a colour matrix on the CPU.
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.ColorMatrix;

public class GPUImageBrightnessFilter extends GPUImageFilter {
    private float brightness = 0f;

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    @Override
    protected ColorMatrix colorMatrix() {
        float add = brightness * 255f;
        return new ColorMatrix(new float[] {
            1, 0, 0, 0, add,
            0, 1, 0, 0, add,
            0, 0, 1, 0, add,
            0, 0, 0, 1, 0});
    }
}
