package com.tallerex.quabevo.models

/**
 * activity_type codes are these ordinals, so the order of the constants is the server's code
 * order: NONE (0) is a plain template, HOT 1, IMAGEHOT 2 ...
 */
enum class ActivityType {
    NONE,
    HOT,
    IMAGEHOT,
    COLLECTION,
    DOUYIN,
    IMAGE,
    REDBOOK,
    WEBVIEW,
    DIGGRANK,
    SINGLEAVATARPACK,
    AVATARPACK,
    DISCOUNT
}
