/*
 * Holds the mutable render settings for one item: text and font, size limits, per-language
 * placeholders, video, cutout and position options, resource paths, volume and speed-change data.
 * Instances are Java-serializable, but the crop rectangle and image matrix are transient and are
 * not written out.
 */
package com.tallerex.quabevo.models

import android.graphics.Rect
import java.io.Serializable

/**
 * As a data class, copy() is shallow, so copies share the same speed-model lists, Rect and
 * FloatArray.
 */
data class RenderInfo(
    var renderMapKey: String,
    var title: String,
    var type: Int,
    var story: String,
    var textFontPath: String? = null,
    var time: Double? = 0.0,
    var width: Int = 0,
    var height: Int = 0,
    var chinesePlaceholder: String = "", // 汉语
    var englishPlaceholder: String = "", // 英语
    var japanesePlaceholder: String = "", // 日语
    var traditionalPlaceholder: String = "", // 繁体
    var maxSize: Int = 0, // 最大字号
    var maxLine: Int = 0, // 最大行数
    var videoInfo: String = "", // 设置视频基础信息
    var isClearColorHave: Boolean = false, // 视频是否抠图
    var isCutout: Boolean = false,
    var qjPath: String = "", // qj资源存放目录
    var bgPath: String = "", // bg资源存放目录
    var isPositionAdjustment: Boolean = false, // 是否进入调整模式
    var volumeMapKey: String = "", // 音量资源map key
    var storyIsVideo: Boolean = false, // 剧情信息是否是视频
    var originStoryPath: String = "", // 原始剧情信息地址
    var originStarMs: Int = 0, // 原始剧情开始时间
    var audioValue: Int = 0, // 音量值
    @Transient
    var videoCropRect: Rect = Rect(0, 0, 0, 0), // 视频裁剪区域
    @Transient
    var imageMatrix: FloatArray = floatArrayOf(), // 矩阵
    var adjustSpeedModel: MutableList<ActionModel> = mutableListOf(), // 用于记录当前画面的变速识别
    var defaultAdjustSpeedModel: List<ActionModel> = mutableListOf(), // 原始变速数据
    var preProcessMode: Int = 0, // 前处理模式
    var cutoutAlignMode: Int = 0, // 抠图区域对齐模式
) : Serializable {

    /**
     * Restores only the start offset, volume and crop area; speed models and every other field
     * keep their values.
     */
    fun resetAddtionInfo() {
        originStarMs = 0
        // Reset volume is 100, unlike the constructor default of 0.
        audioValue = 100
        // Assigns a new empty Rect instead of mutating the old one, so other holders of the
        // previous Rect keep their values.
        videoCropRect = Rect(0, 0, 0, 0)
    }
}
