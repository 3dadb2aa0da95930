// Stand-in for GPUImage's picture filtering (its renderer draws through OpenGL, which needs a GPU
// this host does not have): each filter is drawn on the CPU over a Canvas. Only what the app calls.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import java.util.List;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImage {

    public interface ResponseListener<T> {
        void response(T item);
    }

    /** As the library does: each filter is applied to [bitmap] in turn, each result handed to [listener]. */
    public static void getBitmapForMultipleFilters(Bitmap bitmap, List<GPUImageFilter> filters, ResponseListener<Bitmap> listener) {
        for (GPUImageFilter filter : filters) {
            listener.response(filter.draw(bitmap));
        }
    }
}
