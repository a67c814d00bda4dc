/*
 * Holds the timeline state of one effect sticker: where it currently sits (startFrame..endFrame),
 * the original span it came from, and how far it has been moved (translate) or trimmed (dStart).
 * adjust moves or resizes the span, and getEffectIndex uses dStart to map a timeline frame to a
 * frame of the resource. A list of position records, each covering a frame range, stores the
 * sticker's x, y, scale and degree over time. updatePositionStateRecord appends to or extends
 * these records and needs at least one record already in the list.
 */
package com.cydelor.component.videoeditor.param.sticker.effect

import android.os.Parcel
import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import java.util.ArrayList

/**
 * 特效（Effect）状态，描述贴纸状态
 */
@Parcelize
data class EffectState(
    // 帧数据文件路径
    var path: String = "",
    // 当前帧数在视频期间起点
    var startFrame: Int = 0,
    // 当前帧数在视频期间终点
    var endFrame: Int = 0,
    // 原始起止帧范围
    var originalStartFrame: Int = 0,
    var originalEndFrame: Int = 0,
    // 当前偏移量
    var translate: Int = 0,
    // 播放第一帧对应贴片偏移索引
    var dStart: Int = 0,
    // 贴纸位置状态记录
    var positionStateRecordList: ArrayList<PositionStateRecord> = arrayListOf()
) : Parcelable, Cloneable {

    fun isThisSpan(start: Int, end: Int): Boolean {
        return start == startFrame && end == endFrame
    }

    // 返回给定区间与当前区间的重叠长度
    fun containThisSpan(start: Int, end: Int): Int {
        // The overlap is min(end, endFrame) - max(start, startFrame). For example, a span of
        // 10..20 and an input of 15..30 gives 20 - 15 = 5. Spans that only touch, or do not meet
        // at all, give 0.
        val min = if (start < startFrame) startFrame else start
        val max = if (end > endFrame) endFrame else end
        if (min > max) {
            return 0
        }
        val min1 = if (start < startFrame) startFrame else start
        return max - min1
    }

    /**
     * @param frame Frame of the task bar.
     */
    fun getEffectIndex(frame: Int): Int {
        // The range is inclusive at both ends. For example, with startFrame 10 and dStart 3, frame
        // 12 maps to index 5.
        return if (frame in startFrame..endFrame) {
            frame - startFrame + dStart
        } else {
            0
        }
    }

    /**
     * auto change position in edit timeline
     *
     * @param start Start of the task bar.
     * @param end   End of the task bar.
     *
     * @return Whether the task bar is successfully adjusted.
     */
    fun adjust(start: Int, end: Int): Boolean {
        val targetSpan = end - start
        // A span longer than the original range is refused. A span of the same length only moves
        // the sticker, so the shift is added to translate. Any other length trims the span, but it
        // must stay inside the original range shifted by translate, and the trim shifts dStart.
        // For example, take original 0..100 and translate 0. adjust(10, 50) sets dStart to 10, and
        // a later adjust(30, 70) adds 20 to translate.
        return if (originalEndFrame - originalStartFrame < targetSpan) {
            // exceed the origin span
            false
        } else if (targetSpan == endFrame - startFrame) {
            // only move this effect state position
            translate += start - startFrame
            // update timeline
            startFrame = start
            endFrame = end
            true
        } else if (start < (originalStartFrame + translate) || end > (originalEndFrame + translate)) {
            // exceed path display range
            false
        } else {
            dStart += start - startFrame
            // update timeline
            startFrame = start
            endFrame = end
            true
        }
    }

    fun replaceRes(path: String) {
        this.path = path
    }

    fun updatePositionStateRecord(
        frame: Int,
        x: Float,
        y: Float,
        scale: Float,
        degree: Float
    ) {
        // auto update end
        endFrame = frame
        // The end and the original end both grow as frames are recorded.
        originalEndFrame = frame
        // A new record is added only when the pose differs from the last record. Otherwise the
        // last record's end is extended to this frame.
        if (checkMove(x, y, scale, degree)) {
            addNewPositionStateRecord(frame, x, y, scale, degree)
        } else {
            positionStateRecordList[positionStateRecordList.size - 1].range[PositionStateRecord.END] =
                frame
        }
    }

    private fun checkMove(
        x: Float,
        y: Float,
        scale: Float,
        degree: Float
    ): Boolean {
        // This reads the last element, so calling it on an empty list throws
        // IndexOutOfBoundsException.
        return positionStateRecordList[positionStateRecordList.size - 1].positionSate.isMove(
            x,
            y,
            scale,
            degree
        )
    }

    fun addNewPositionStateRecord(
        frame: Int,
        x: Float,
        y: Float,
        scale: Float,
        degree: Float
    ) {
        PositionStateRecord().apply {
            positionSate.apply {
                this.x = x
                this.y = y
                this.scale = scale
                this.degree = degree
            }
            // A new record starts as a single-frame range.
            range[PositionStateRecord.START] = frame
            range[PositionStateRecord.END] = frame
            positionStateRecordList.add(this)
        }
    }

    private fun adjustPositionStateRecord() {
        // This assumes the records are in frame order. Leading records that end before startFrame
        // are dropped, and the first kept record is clamped to start at startFrame.
        val stateIterator = positionStateRecordList.iterator()
        while (stateIterator.hasNext()) {
            val next = stateIterator.next()
            if (next.range[PositionStateRecord.END] < startFrame) {
                stateIterator.remove()
            } else {
                next.range[PositionStateRecord.START] = startFrame
                break
            }
        }
        // Reversing lets the same scan trim from the tail: records that start after endFrame are
        // dropped, and the last kept record is clamped to end at endFrame. The second reverse
        // restores the original order.
        positionStateRecordList.reverse()
        val stateIterator2 = positionStateRecordList.iterator()
        while (stateIterator2.hasNext()) {
            val next = stateIterator2.next()
            if (next.range[PositionStateRecord.START] > endFrame) {
                stateIterator2.remove()
            } else {
                next.range[PositionStateRecord.END] = endFrame
                break
            }
        }
        positionStateRecordList.reverse()
    }

    fun isBelong(frame: Int): Boolean {
        return frame in startFrame..endFrame
    }

    fun isHandle(frameStart: Int, frameEnd: Int): Boolean {
        // This is an inclusive overlap test, so spans that share a single frame count as
        // overlapping.
        if (frameEnd >= startFrame && frameStart <= endFrame) {
            return true
        }
        return false
    }

    /**
     * @param frame Frame order of task bar.
     *
     * @return PositionState, or null if none covers the frame
     *
     */
    fun getStateByFrameOrder(frame: Int): PositionState? {
        // This returns the first record whose inclusive range holds the frame.
        positionStateRecordList.forEach {
            if (frame >= it.range[PositionStateRecord.START]
                &&
                frame <= it.range[PositionStateRecord.END]
            ) {
                return it.positionSate
            }
        }
        return null
    }

    /**
     * @param frame Frame order of task bar.
     *
     * @return PositionState, or null if none covers the frame
     *
     */
    fun getStateByFrameOrderMove(frame: Int): PositionState? {
        positionStateRecordList.forEach {
            // Record ranges are stored before the move, so translate is added to compare them with
            // timeline frames.
            if (frame >= (it.range[PositionStateRecord.START] + translate)
                &&
                frame <= (it.range[PositionStateRecord.END] + translate)
            ) {
                return it.positionSate
            }
        }
        return null
    }

    override fun toString(): String {
        var stateStr = ""
        positionStateRecordList.forEach {
            stateStr += "    $it\n"
        }
        val toString = """
                 ResState{path='$path', startFrame=$startFrame, endFrame=$endFrame, translate=$translate, dStart=$dStart, positionStateRangeList=
                 $stateStr}
                 
                 """.trimIndent()
        return toString
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): EffectState {
        // Object.clone makes a shallow copy, so the clone shares positionStateRecordList and its
        // records with this instance.
        return super.clone() as EffectState
    }
}
