// Stand-in for GPUImage's bilateral (edge-keeping) blur (see GPUImage.java): a GPU shader pass
// that is not rebuilt here; the picture passes through unblurred.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageBilateralBlurFilter extends GPUImageFilter {
    private float distanceNormalizationFactor = 8f;

    public void setDistanceNormalizationFactor(float distanceNormalizationFactor) {
        this.distanceNormalizationFactor = distanceNormalizationFactor;
    }
}
