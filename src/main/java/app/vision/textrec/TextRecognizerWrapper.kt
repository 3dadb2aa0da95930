package app.vision.textrec

import android.content.Context
import c.i.a.e.i.l_2
import c.i.e.b.b.c_2
import c.i.e.b.b.d_2
import c.i.e.b.b.e_2
import java.util.concurrent.Executors

/**
 * The context is unused; only the options shape the detector.
 */
class TextRecognizerWrapper(
    @Suppress("UNUSED_PARAMETER") context: Context,
    options: e_2?
) {
    /**
     * Built once per wrapper in init; release it through close().
     */
    private val detector: d_2

    init {
        // Without options, fall back to fixed modes running on a single background thread
        val resolved = options ?: e_2.a()
            .c(2)
            .d(1)
            .b(Executors.newSingleThreadExecutor())
            .a()
        detector = c_2.a(resolved)
    }

    fun process(image: c.i.e.b.a.a): l_2<List<c.i.e.b.b.a>> = detector.S(image)

    fun close() {
        detector.close()
    }

    companion object
}
