package com.tallerex.quabevo.models

import java.io.Serializable

/**
 * face is the uploaded URL of the user's face, face_id the template face it replaces.
 */
data class FaceParams(
    var face: String,
    var face_id: String
) : Serializable
