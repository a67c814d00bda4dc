/*
 * Three fixed levels from largest to smallest x: 1080, 720, 540.
 */
package com.cydelor.component.videoeditor.bean

/**
 * Export quality by screen class; x is the largest short side of the exported video.
 */
enum class VideoLevel(val x: Int) {
    HEIGHT(1080),
    MIDDLE(720),
    LOW(540)
}
