// Stand-in for GPUImage's filter base (see GPUImage.java): draws the picture on the CPU through
// the filter's colour matrix; the base filter leaves the colours as they are.
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public class GPUImageFilter {

    protected ColorMatrix colorMatrix() {
        return new ColorMatrix();
    }

    /** A new picture of [source]'s size with this filter applied. */
    public Bitmap draw(Bitmap source) {
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix()));
        new Canvas(out).drawBitmap(source, 0f, 0f, paint);
        return out;
    }
}
