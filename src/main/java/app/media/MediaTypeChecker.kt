/*
 * Decides whether a MIME type string names a known image or video format by testing it against the
 * strings in MediaType. The input is lowercased first. Each test asks whether a known type
 * contains the input, not whether the two are equal, so any fragment of a listed type matches.
 */
package app.media

import java.util.Locale

class MediaTypeChecker {

    companion object {

        fun isImage(mimeType: String?): Boolean {
            // Null or empty input returns false before any matching.
            if (mimeType.isNullOrEmpty()) return false
            // Basic images plus GIF and WebP. "IMAGE/GIF" becomes "image/gif" and matches. The
            // fragment "png" also returns true, because "image/png" contains it.
            return isBasicImage(mimeType) ||
                    MediaType.GIF.getMimeType().contains(mimeType.normalize()) ||
                    MediaType.WEBP.getMimeType().contains(mimeType.normalize())
        }

        fun isBasicImage(mimeType: String?): Boolean {
            if (mimeType.isNullOrEmpty()) return false
            return MediaType.JPEG.getMimeType().contains(mimeType.normalize()) ||
                    MediaType.JPG.getMimeType().contains(mimeType.normalize()) ||
                    MediaType.PNG.getMimeType().contains(mimeType.normalize()) ||
                    MediaType.BMP.getMimeType().contains(mimeType.normalize())
        }

        /**
         * Unlike the image checks, this takes a non-null String. The fragment "video" matches
         * every entry, so it returns true.
         */
        fun isVideo(mimeType: String): Boolean {
            if (mimeType.isEmpty()) return false
            return MediaType.MPEG.getMimeType().contains(mimeType.normalize()) ||
                    MediaType.MP4.getMimeType().contains(mimeType.normalize()) ||
                    MediaType.QUICKTIME.getMimeType().contains(mimeType.normalize()) ||
                    MediaType.THREEGPP.getMimeType().contains(mimeType.normalize()) ||
                    MediaType.THREEGPP2.getMimeType().contains(mimeType.normalize()) ||
                    MediaType.MKV.getMimeType().contains(mimeType.normalize()) ||
                    MediaType.WEBM.getMimeType().contains(mimeType.normalize()) ||
                    MediaType.TS.getMimeType().contains(mimeType.normalize()) ||
                    MediaType.AVI.getMimeType().contains(mimeType.normalize())
        }

        /**
         * Lowercases using the device's default locale and turns null into an empty string.
         */
        fun String?.normalize(): String {
            return this?.lowercase(Locale.getDefault()) ?: ""
        }
    }
}
