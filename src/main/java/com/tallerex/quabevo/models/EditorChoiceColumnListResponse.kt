/*
 * Reaches the editor's choice columns two levels down, through image_featured_list, then
 * featured_list.
 */
package com.tallerex.quabevo.models

import java.io.Serializable

data class EditorChoiceColumnListResponse(
    var image_featured_list: FeaturedList? = null
) : Serializable {

    data class FeaturedList(
        var featured_list: List<EditorChoiceColumn>? = null
    ) : Serializable
}
