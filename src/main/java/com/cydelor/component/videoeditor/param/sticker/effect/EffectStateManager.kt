/*
 * Tracks effect segments over video frames as a list of EffectState ranges, and answers which
 * effect, position, scale and rotation apply at a given frame. A recording pass starts with
 * startRecord, which deep-copies the list and arms a new-segment flag. setEffectState is then
 * called frame by frame to extend, split or create segments. endRecord either prunes segments that
 * are too short or rolls back to the copy. Span-based edits and lookups find their segment through
 * the current seek mode, and frame queries write into one shared StateResult, which is parcelled
 * together with the segment list.
 */
package com.cydelor.component.videoeditor.param.sticker.effect

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList
import kotlinx.parcelize.parcelableCreator
import java.util.Collections

/**
 * Insertions are positioned by getAddIndex, which places each new segment before the first one
 * that starts later. stateResult is a single instance that every frame query reuses as its output.
 */
class EffectStateManager(
    private var effectStateContainer: ArrayList<EffectState> = arrayListOf(),
    private var stateResult: StateResult = StateResult()
) : Parcelable {

    /**
     * Decides how span-based lookups pick a segment. It stays LOOSE unless setSeekMode receives a
     * non-null value, and it is not written to the parcel.
     */
    private var seekMode: SeekMode = SeekMode.LOOSE
    /**
     * Holds the deep copy taken by startRecord and restored by endRecord(false). It is null
     * outside a recording pass, in which case a rollback does nothing.
     */
    private var snapshot: ArrayList<EffectState>? = null

    /**
     * Set by startRecord and cleared by the next isBelongToPreviousSeg call, so the first frame of
     * a pass always starts a new segment instead of extending an adjacent one.
     */
    private var isNew = false

    enum class SeekMode {
        STRICT,
        LOOSE
    }

    /**
     * A null argument leaves the current mode unchanged.
     */
    fun setSeekMode(seekMode: SeekMode?) {
        seekMode?.let {
            this.seekMode = it
        }
    }


    /**
     * 判断帧所在位置是在上一段 effect 范围，未应用 effect 范围，还是新的 effect 范围
     * @param frame   当前帧下标
     * @param path    添加的特效路径
     */
    private fun isBelongToPreviousSeg(frame: Int, path: String): Boolean {
        // Checking the flag also clears it, so exactly one call per startRecord is forced to
        // report a new segment.
        if (isNew) {
            isNew = false
            return false
        }
        effectStateContainer.forEach { effectState ->
            if (frame - effectState.endFrame == 1 && path == effectState.path) {
                return true
            }
        }
        return false
    }

    /**
     * 判断该帧是否有 effect 分段
     * @param frame   当前帧下标
     */
    private fun hasEffectAtCurrentFrame(frame: Int): Boolean {
        effectStateContainer.forEach { effectState ->
            if (effectState.isBelong(frame)) {
                return true
            }
        }
        return false
    }

    /**
     * 标记一段 effect 开始
     */
    fun startRecord() {
        // The flag is armed and the list is copied before any frame of this pass is applied.
        isNew = true
        createSnapshot()
    }

    /**
     * 标记一段 effect 结束
     */
    fun endRecord(commit: Boolean, frame: Int) {
        // On commit, the frame argument is passed through as the minimum segment length and the
        // pruning result is ignored. Without commit, the list reverts to the copy made by
        // startRecord.
        if (commit) {
            checkValid(frame)
            clearSnapShot()
        } else {
            restoreSnapshot()
        }
    }

    private fun clearSnapShot() {
        // Only the copied list is emptied; the live segments are separate clones and are not
        // touched.
        snapshot?.clear()
        snapshot = null
    }

    private fun restoreSnapshot() {
        snapshot?.let {
            // The live list is replaced by the snapshot list object itself. Dropping the snapshot
            // reference afterwards stops a later createSnapshot or clearSnapShot from clearing the
            // live list through it.
            effectStateContainer.clear()
            effectStateContainer = it
            snapshot = null
        }
    }

    private fun createSnapshot() {
        // Any earlier copy is discarded first. Each segment is cloned, so later in-place edits to
        // frames or records do not reach the copy.
        snapshot?.clear()
        snapshot = null
        snapshot = arrayListOf()
        effectStateContainer.forEach {
            val effectState = it.clone()
            this.snapshot?.add(effectState)
        }
    }

    private fun checkValid(minFrameInterval: Int): Boolean {
        // Removes segments covering fewer than minFrameInterval frames, counted inclusively. With
        // a minimum of 5, a segment 10..13 (end minus start is 3, below 4) is removed and 10..14
        // is kept. Returns true only if nothing was removed.
        var isDirty = false
        val iterator = effectStateContainer.iterator()
        while (iterator.hasNext()) {
            val effectState = iterator.next()
            // A one-frame segment (start equals end) is always removed here, as is any range that
            // trimming has reversed.
            if (effectState.endFrame <= effectState.startFrame) {
                iterator.remove()
                isDirty = true
                continue
            }
            // 过滤掉范围小于最小范围的 effect
            if (effectState.endFrame - effectState.startFrame < minFrameInterval - 1) {
                isDirty = true
                iterator.remove()
                continue
            }
        }
        return !isDirty
    }

    /**
     * 检查该帧所在的 effect 范围是否不小于最小范围
     * @param frame   当前帧下标
     */
    fun checkValid(frame: Int, minFrameInterval: Int): Boolean {
        // Uses the same inclusive length rule as the pruning pass. A frame outside every segment
        // reports true.
        effectStateContainer.forEach { effectState ->
            if (effectState.isBelong(frame) && effectState.endFrame - effectState.startFrame < minFrameInterval - 1) {
                return false
            }
        }
        return true
    }

    /**
     * 获取该段 effect 所占的索引角标
     * @param frame   当前帧下标
     */
    private fun getEffectIndexByFrame(frame: Int): Int {
        // Returns the first segment containing the frame, or -1, so list order decides which one
        // wins if ranges overlap.
        effectStateContainer.forEachIndexed { index, effectState ->
            if (effectState.isBelong(frame)) {
                return index
            }
        }
        return -1
    }


    // 处理待应用特效帧 0-|-2
    // 对待应用的特效帧如果在其它 effect 过渡范围内时，对该 effect 进行分割
    private fun handleCurrentFrame(frame: Int): Unit {
        // Frees the frame inside an existing segment so the new state can take it. A frame at the
        // start or end trims that edge by one; a frame in the middle splits the segment. For
        // 10..20 and frame 15, the original becomes 10..14 and a clone 16..20 is inserted before
        // the first segment starting after 16.
        val index = getEffectIndexByFrame(frame)
        if (index != -1) {
            val effectState = effectStateContainer[index]

            // A one-frame segment hit here becomes start frame+1 and end frame, which the commit
            // pruning then removes.
            if (effectState.startFrame == frame) {
                effectState.startFrame = frame + 1
                return
            }
            if (effectState.endFrame == frame) {
                effectState.endFrame = frame - 1
                return
            }

            var cloneEffect = effectState.clone()
            cloneEffect.startFrame = frame + 1
            effectState.endFrame = frame - 1
            // getAddIndex returns the list size when no later segment exists, so in that case the
            // clone is appended.
            val addIndex = getAddIndex(cloneEffect.startFrame)
            if (addIndex != -1) {
                effectStateContainer.add(addIndex, cloneEffect)
            }
        }
    }

    /**
     * 创建新的特效流程
     * @param frame   当前帧下标
     * @param path    添加的特效路径
     */
    private fun createResState(
        frame: Int,
        path: String,
        x: Float,
        y: Float,
        scale: Float,
        degree: Float
    ): EffectState {
        // Start, end and their original copies all begin at the given frame, with a single
        // position record for it.
        val effectState = EffectState()
        effectState.path = path
        effectState.startFrame = frame
        effectState.endFrame = frame
        // 记录持久化数据时使用
        effectState.originalStartFrame = frame
        effectState.originalEndFrame = frame

        effectState.addNewPositionStateRecord(frame, x, y, scale, degree)
        return effectState
    }

    /**
     * 在当前特效分段上应用流程(可能会出现多段重合的情况)
     * @param frame   当前帧下标
     * @param path    添加的特效路径
     */
    private fun updateCurrentEffectState(
        frame: Int,
        path: String,
        x: Float,
        y: Float,
        scale: Float,
        degree: Float,
        effectState: EffectState
    ) {
        effectState.updatePositionStateRecord(frame, x, y, scale, degree)
    }

    /**
     * 检查与当前帧连续的状态，用于判断是记录一段新的状态还是沿用上一段状态(连续)
     * @param frame   当前帧下标
     */
    private fun getCurrentIndex(frame: Int): Int {
        // Picks the first segment that ends exactly one frame before the given frame.
        effectStateContainer.forEachIndexed { index, resState ->
            if (frame - resState.endFrame == 1) {
                return index
            }
        }
        return -1
    }

    /**
     * 检查插入位置，用于判断局部插入的新特效要插入的位置
     * @param frame   当前帧下标
     */
    private fun getAddIndex(frame: Int): Int {
        // Returns the index of the first segment starting after frame, or else the list size, so
        // the result is never -1. With starts 0, 10 and 30 and frame 15, it returns 2.
        effectStateContainer.forEachIndexed { index, resState ->
            if (frame < resState.startFrame) {
                return index
            }
        }
        return effectStateContainer.size
    }


    /**
     * 设置某一帧的特效
     * @param frame   当前帧下标
     * @param path    添加的特效路径
     */
    fun setEffectState(
        frame: Int,
        path: String,
        x: Float,
        y: Float,
        scale: Float,
        degree: Float
    ): Boolean {
        // Both checks run before any trimming, so continuity is judged against the segments as
        // they were before this frame was freed.
        val isCurrentFrameHasResState = hasEffectAtCurrentFrame(frame)
        val isResContinuous: Boolean = isBelongToPreviousSeg(frame, path)

        if (isCurrentFrameHasResState) {
            handleCurrentFrame(frame)
        }

        if (!isResContinuous) {
            // 新特效处理流程(包含一帧特效的修改)
            val index = getAddIndex(frame)
            if (index == -1) {
                return false
            }
            val effectState = createResState(frame, path, x, y, scale, degree)
            effectStateContainer.add(index, effectState)
        } else {
            // 老特效上应用新特效
            val index: Int = getCurrentIndex(frame)
            val currentEffectState = effectStateContainer[index]
            updateCurrentEffectState(frame, path, x, y, scale, degree, currentEffectState)
        }
        return true
    }

    /**
     * 获取该帧特效信息及渲染信息
     * @param frame   当前帧下标
     */
    fun getStateByFrameOrder(frame: Int): StateResult? {
        // Only the first segment containing the frame is consulted. If it yields no transform,
        // null is returned without checking later segments.
        effectStateContainer.forEach { effectState ->
            if (effectState.isBelong(frame)) {
                val modelValue = effectState.getStateByFrameOrderMove(frame) ?: return null
                val (x, y, scale, degree) = modelValue
                // The shared stateResult is overwritten and returned, so a caller holding an
                // earlier result sees it change on the next query.
                stateResult.effectPath = effectState.path
                stateResult.x = x
                stateResult.y = y
                stateResult.scale = scale
                stateResult.degree = degree
                // Integer division halves the index from getEffectIndex; for example, 5 gives 2.
                stateResult.effectIndex = effectState.getEffectIndex(frame) / 2
                return stateResult
            }
        }
        return null
    }

    /**
     * 删除指定帧配置记录
     * @param frame   当前帧下标
     */
    fun deleteEffect(frame: Int): Boolean {
        // Removes only the first segment that contains the frame.
        val iterator = effectStateContainer.iterator()
        while (iterator.hasNext()) {
            val effectState = iterator.next()
            if (effectState.isBelong(frame)) {
                iterator.remove()
                return true
            }
        }
        return false
    }

    /**
     * 调整 effect 范围
     */
    fun adjustEffect(spanStart: Int, spanEnd: Int, newStart: Int, newEnd: Int): Boolean {
        // The target is found by the current seek mode. The new range is refused if any other
        // segment reports isHandle for it.
        val adjustPosition = getAdjustPositionMode(spanStart, spanEnd)
        if (adjustPosition == -1) {
            return false
        }
        if (checkCanAdjust(adjustPosition, newStart, newEnd)) {
            return effectStateContainer[adjustPosition].adjust(newStart, newEnd)
        }
        return false
    }

    private fun checkCanAdjust(adjustPosition: Int, newStart: Int, newEnd: Int): Boolean {
        for (i in effectStateContainer.indices) {
            if (i != adjustPosition && effectStateContainer[i].isHandle(newStart, newEnd)) {
                return false
            }
        }
        return true
    }

    private fun getAdjustPosition(spanStart: Int, spanEnd: Int): Int {
        // Accepts the first segment that reports isHandle for the span while its neighbours lie
        // fully outside it: the previous one must end before spanStart and the next must start
        // after spanEnd. A missing neighbour imposes no limit.
        for (i in effectStateContainer.indices) {
            val currentEffect = effectStateContainer[i]
            val nextEffect = effectStateContainer.getOrNull(i + 1)
            val preEffect = effectStateContainer.getOrNull(i - 1)
            if (preEffect != null && nextEffect != null && currentEffect.isHandle(
                    spanStart,
                    spanEnd
                ) && preEffect.endFrame < spanStart && nextEffect.startFrame > spanEnd
            ) {
                return i;
            }
            if (preEffect != null && nextEffect == null && currentEffect.isHandle(
                    spanStart,
                    spanEnd
                ) && preEffect.endFrame < spanStart
            ) {
                return i;
            }

            if (preEffect == null && nextEffect != null && currentEffect.isHandle(
                    spanStart,
                    spanEnd
                ) && nextEffect.startFrame > spanEnd
            ) {
                return i;
            }
            if (preEffect == null && nextEffect == null && currentEffect.isHandle(
                    spanStart,
                    spanEnd
                )
            ) {
                return i;
            }
        }
        return -1
    }

    private fun getAdjustPositionStrict(spanStart: Int, spanEnd: Int): Int {
        // Takes the first segment for which isThisSpan holds.
        for (i in effectStateContainer.indices) {
            val currentEffect = effectStateContainer[i]
            if (currentEffect.isThisSpan(spanStart, spanEnd)) {
                return i;
            }
        }
        return -1
    }

    private fun getAdjustPositionLoose(spanStart: Int, spanEnd: Int): Int {
        // Scores every segment with containThisSpan and takes the first index holding the highest
        // score, with a top score of 0 meaning no match. For example, scores 0, 3, 3 select index
        // 1.
        val values: ArrayList<Int> = arrayListOf()
        effectStateContainer.forEach {
            values.add(it.containThisSpan(spanStart, spanEnd))
        }
        if (values.isNotEmpty()) {
            val max = Collections.max(values)
            return if (max == 0) {
                -1
            } else {
                values.indexOf(max)
            }
        }
        return -1
    }

    private fun getAdjustPositionMode(spanStart: Int, spanEnd: Int): Int {
        return when (seekMode) {
            SeekMode.STRICT -> {
                getAdjustPositionStrict(spanStart, spanEnd)
            }

            SeekMode.LOOSE -> {
                getAdjustPositionLoose(spanStart, spanEnd)
            }
        }
    }

    fun replaceEffect(spanStart: Int, spanEnd: Int, pathOrResId: String?): Boolean {
        // Uses the same seek-mode lookup as adjustEffect. A null id throws only once a segment has
        // been found; if nothing matches, false is returned first.
        val replacePosition = getAdjustPositionMode(spanStart, spanEnd)
        if (replacePosition == -1) {
            return false
        }
        effectStateContainer[replacePosition].replaceRes(pathOrResId!!)
        return true
    }

    override fun toString(): String {
        // Segment strings are concatenated without separators.
        val sb = StringBuilder()
        effectStateContainer.forEach { effectState ->
            sb.append(effectState.toString())
        }
        return "ResStateManager{" + sb + "}"
    }

    fun getEffectSegmentSpan(spanStart: Int, spanEnd: Int): IntArray? {
        // Always uses the loose lookup, whatever the seek mode, and returns the segment's current
        // start and end.
        val index = getAdjustPositionLoose(spanStart, spanEnd)
        return if (index != -1) {
            intArrayOf(effectStateContainer[index].startFrame, effectStateContainer[index].endFrame)
        } else {
            null
        }
    }

    fun getEffectSegment(): MutableList<EffectSegment> {
        val effects = mutableListOf<EffectSegment>()
        // Destructuring takes EffectState's first three components, in order, as the exported
        // segment's resPath, start and end.
        effectStateContainer.forEach { effectState ->
            val (effectPath, effectWindowStart, effectWindowEnd) = effectState
            effects.add(EffectSegment().apply {
                resPath = effectPath
                start = effectWindowStart
                end = effectWindowEnd
            })
        }
        return effects
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EffectStateManager> =
            object : Parcelable.Creator<EffectStateManager> {
                override fun createFromParcel(parcel: Parcel): EffectStateManager {
                    // Reads in the order writeToParcel writes: the count, then each EffectState,
                    // then the serialized StateResult. Seek mode, snapshot and the new-segment
                    // flag are not stored, so a restored manager starts in LOOSE mode with no pass
                    // open.
                    val size = parcel.readInt()
                    val list = ArrayList<EffectState>(size)
                    repeat(size) {
                        list.add(parcelableCreator<EffectState>().createFromParcel(parcel))
                    }
                    val result = parcel.readSerializable() as StateResult
                    return EffectStateManager(list, result)
                }

                override fun newArray(size: Int): Array<EffectStateManager?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count is written first so the reader knows how many states follow. Any change to
        // this order must be matched in createFromParcel.
        parcel.writeInt(effectStateContainer.size)
        effectStateContainer.forEach { state ->
            state.writeToParcel(parcel, flags)
        }

        parcel.writeSerializable(stateResult)
    }
}
