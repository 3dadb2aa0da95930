package com.tallerex.quabevo.models

import java.io.Serializable

data class AvatarPurchasePack(
    var title: String,
    var des: String,
    var id: Int
) : Serializable
