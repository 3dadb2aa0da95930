package com.tallerex.quabevo.models

import com.blankj.utilcode.util.EncryptUtils
import com.google.gson.Gson
import java.io.Serializable

/**
 * One fusion request: the model and the faces to put into it.
 */
data class FaceFusionParams(
    var model_id: String,
    var params: List<FaceParams>
) : Serializable {

    /**
     * The request as JSON, AES encrypted (ECB, PKCS5 padding) with AES_KEY and Base64 encoded,
     * as the fusion endpoint takes it in its "info" field.
     */
    fun toJsonAES(): String {
        val json = Gson().toJson(this)
        val encrypted = EncryptUtils.encryptAES2Base64(
            json.toByteArray(Charsets.UTF_8),
            AES_KEY.toByteArray(Charsets.UTF_8),
            "AES/ECB/PKCS5Padding",
            null
        )
        return String(encrypted, Charsets.UTF_8)
    }

    companion object {
        /** 16 bytes: AES-128. The server decrypts "info" with the same key. */
        const val AES_KEY = "YOUR_AES_KEY_16B"
    }
}
