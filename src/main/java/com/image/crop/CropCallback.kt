package com.image.crop

/**
 * Hears how an ImageCropper job ended; called on the main thread.
 */
interface CropCallback {
    fun onSuccess()
    fun onFailed()
}
