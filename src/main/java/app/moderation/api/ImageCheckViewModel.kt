package app.moderation.api

import app.net.sign.ApiClient
import app.net.sign.OssUploader
import lifecycle.viewmodel.d0
import com.tallerex.quabevo.models.CheckImgContentResponse
import d.a.k_2

/**
 * Image Check ViewModel
 *
 * Handles image check related operations, including:
 * - Image check interface calls
 * - Upload to OSS
 * - Send request to backend to perform image check
 */
class ImageCheckViewModel : d0() {

    /**
     * Image check
     *
     * Step 1: Get upload token
     * Step 2: Upload image to OSS using token
     * Step 3: Send image check request with image URL to backend interface
     *
     * @param filePath Local path of the image file
     * @return Image check result
     */
    fun checkImage(filePath: String): k_2<CheckImgContentResponse> {
        // The steps run in order: token, then upload, then check. Each step needs the previous
        // result, and the token request sends an empty parameter map.
        return ApiClient.api.getAliyunToken(LinkedHashMap())
            .t { response ->
                OssUploader.uploadFile(filePath, response.data.token)
            }
            .t { url ->
                ApiClient.api.checkImgContent(mapOf("imgurl" to url)).G { res ->
                    if (!res.success()) {
                        // An unsuccessful check is thrown with the server's message, so callers
                        // see a failure instead of res.data.
                        throw Exception(res.message)
                    }
                    res.data
                }
            }
            .W(d.a.a0.a.c())
            .J(d.a.t.b.a.a())
    }
}
