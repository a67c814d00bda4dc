package com.cydelor.component.videoeditor.param.sticker.effect

/**
 * 效果贴纸时间轴数据
 */
class EffectSegment {

    // 贴纸对应的结果素材资源
    var resPath: String? = null

    // 当前贴纸在视频期间起点
    var start = 0

    // 当前贴纸在视频期间终点
    var end = 0
}
