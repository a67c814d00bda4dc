/*
 * Describes one edit image layer: its ids, type, video start and duration, and whether it may be
 * replaced.
 */
package com.calnonex.component.base.component.static_edit

import app.component.ILayerBase

// 编辑图片层接口
interface ILayerImageData : ILayerBase {
    val id: String
    val type: String // 图层类型
    val referenceId: String
    val videoDuration: Long
    val videoStart: Long
    fun canReplace(): Boolean// 判断图片层是否可置换
}
