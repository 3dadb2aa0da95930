/*
 * Wraps an ML Kit face detector built from the caller's options, or from fallback options when
 * none are given. process passes each image to the detector and returns its asynchronous task of
 * detected faces. close releases the detector and then stops the fallback executor if one was
 * created.
 */
package app.vision.textrec

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class TextRecognizerWrapper(
    @Suppress("UNUSED_PARAMETER") context: Context,
    options: FaceDetectorOptions?
) {
    private val detector: FaceDetector
    /**
     * Set only on the fallback path, so close shuts down only an executor this class created
     * itself.
     */
    private var executor: ExecutorService? = null

    init {
        // Without options, fall back to fixed modes running on a single background thread
        val resolved = options ?: FaceDetectorOptions.Builder()
            .setLandmarkMode(2)
            .setPerformanceMode(1)
            .setExecutor(Executors.newSingleThreadExecutor().also { executor = it })
            .build()
        detector = FaceDetection.getClient(resolved)
    }

    fun process(image: InputImage): Task<List<Face>> = detector.process(image)

    fun close() {
        detector.close()
        executor?.shutdown()
    }

    companion object
}
