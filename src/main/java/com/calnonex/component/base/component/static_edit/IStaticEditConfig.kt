/*
 * Declares the settings a static editing session shares: package level, template id, story and
 * root directories, mask colour, preview scale, image limit, process mode, resource pairs, the
 * one-pixel frame and several flags. Only sourceRootPath and canTouch are read-only; every other
 * member is a var that callers may reassign.
 */
package com.calnonex.component.base.component.static_edit

import android.content.Context
import android.widget.FrameLayout

interface IStaticEditConfig {
    // 包等级
    var packageLevel: Int

    // 当前的模板id
    var templateId: String

    // 当前文件夹目录
    var staticEditStoryPath: String

    // 当前static_edit根目录文件夹
    var rootPath: String

    // 蒙版颜色
    var maskColor: Int

    // 上下文
    var context: Context

    // 当前的应用模板类型
    var tCategory: Int

    // 是否可以删除试图
    var canDel: Boolean

    // 是否需要解密
    var isDecryt: Boolean


    // 当前允许的最大图片数量
    var seqImageLimit: Int

    // 当前预览比例的高度
    var previewScaleHeight: Int

    // 当前预览比例的宽度
    var previewScaleWith: Int

    // 一像素的FrameLayout
    var onePixelFrame: FrameLayout

    // 设置运行传入的mode模式
    var processMode: ProcessMode

    // 资源对
    var resPairs: List<Pair<String, String>>

    // 是否来源我的模板
    var isFromMyStory: Boolean

    // 源文件根目录
    val sourceRootPath: String

    // 是否重置静态视图
    var isResetStaticRootView: Boolean

    // 是否可以触摸
    val canTouch: Boolean

    var viewWith: Float

    var viewHeight: Float
}
