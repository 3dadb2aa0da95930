package com.tallerex.quabevo.models

/**
 * How a template swaps the face; QuabeVoTemplateModel derives it from sub_type and zip.
 */
enum class ChangeFaceType {
    NORMAL,
    ANIME_AI,
    ANIME_AI_WITH_CUTOUT,
    WITH_MATERIAL_WEI_LAI,
    WITH_MATERIAL_TENCENT
}
