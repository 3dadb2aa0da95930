/*
 * Serializable material entry that converts into a LocalMedia item, using its numeric type to
 * choose between video and image mime types.
 */
package com.tallerex.quabevo.models

import com.luck.picture.lib.entity.LocalMedia
import app.media.MediaType
import java.io.Serializable

data class MaterialModel(
    var id: Long,
    var width: Int,
    var height: Int,
    var type: Int, // 2 : video ; otherwise image
    var gif_path: String,
    var material_link: String,
    var duration: Long
) : Serializable {

    fun convertToLocalMedia(): LocalMedia {
        val localMedia = LocalMedia()
        localMedia.id = id
        localMedia.width = width
        localMedia.height = height
        // Duration is scaled by 1000 before assignment, so a stored 5 becomes 5000.
        localMedia.duration = duration * 1000
        localMedia.path = material_link
        localMedia.realPath = material_link
        // Only type 2 maps to MP4; every other value, including 0 or 1, gets the PNG mime type.
        localMedia.mimeType = if (type == 2) MediaType.MP4.getMimeType() else MediaType.PNG.getMimeType()
        return localMedia
    }

}
