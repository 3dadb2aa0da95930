/*
 * Lists the image and video formats the app knows, each paired with its MIME type string.
 * MediaTypeChecker compares incoming MIME types against these strings to sort them into basic
 * images, other images and videos.
 */
package app.media

/**
 * Image formats come before video formats, but MediaTypeChecker names each constant itself rather
 * than relying on this order.
 */
enum class MediaType {
    JPG {
        override fun getMimeType(): String {
            return "image/jpg"
        }
    },

    JPEG {
        override fun getMimeType(): String {
            return "image/jpeg"
        }
    },

    PNG {
        override fun getMimeType(): String {
            return "image/png"
        }
    },

    GIF {
        override fun getMimeType(): String {
            return "image/gif"
        }
    },

    /**
     * BMP uses the "image/x-ms-bmp" string, so a check against this constant matches that
     * spelling.
     */
    BMP {
        override fun getMimeType(): String {
            return "image/x-ms-bmp"
        }
    },

    WEBP {
        override fun getMimeType(): String {
            return "image/webp"
        }
    },

    MPEG {
        override fun getMimeType(): String {
            return "video/mpeg"
        }
    },

    MP4 {
        override fun getMimeType(): String {
            return "video/mp4"
        }
    },

    QUICKTIME {
        override fun getMimeType(): String {
            return "video/quicktime"
        }
    },

    THREEGPP {
        override fun getMimeType(): String {
            return "video/3gpp"
        }
    },

    THREEGPP2 {
        override fun getMimeType(): String {
            return "video/3gpp2"
        }
    },

    MKV {
        override fun getMimeType(): String {
            return "video/x-matroska"
        }
    },

    WEBM {
        override fun getMimeType(): String {
            return "video/webm"
        }
    },

    TS {
        override fun getMimeType(): String {
            return "video/mp2ts"
        }
    },

    AVI {
        override fun getMimeType(): String {
            return "video/avi"
        }
    };

    /**
     * Each constant supplies its own lowercase MIME string, which is the text the checks in
     * MediaTypeChecker are matched against.
     */
    abstract fun getMimeType(): String
}
