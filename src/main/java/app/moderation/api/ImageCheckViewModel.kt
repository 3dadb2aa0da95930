package app.moderation.api

import app.net.sign.ApiClient
import app.net.sign.OssUploader
import androidx.lifecycle.ViewModel
import com.tallerex.quabevo.models.CheckImgContentResponse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Image Check ViewModel
 *
 * Handles image check related operations, including:
 * - Image check interface calls
 * - Upload to OSS
 * - Send request to backend to perform image check
 */
class ImageCheckViewModel : ViewModel() {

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
    fun checkImage(filePath: String): Observable<CheckImgContentResponse> {
        // The steps run in order: token, then upload, then check. Each step needs the previous
        // result, and the token request sends an empty parameter map.
        return ApiClient.getApi().getAliyunToken(LinkedHashMap())
            .flatMap { response ->
                OssUploader.uploadFile(filePath, response.data.token)
            }
            .flatMap { url ->
                ApiClient.getApi().checkImage(mapOf("imgurl" to url)).map { res ->
                    if (!res.success()) {
                        // An unsuccessful check is thrown with the server's message, so callers
                        // see a failure instead of res.data.
                        throw Exception(res.message)
                    }
                    res.data
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
