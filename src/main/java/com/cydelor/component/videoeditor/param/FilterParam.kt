/*
 * Describes a filter resource applied over an inclusive time range with a strength, and keeps
 * lists of such filters laid out along a timeline. addEffectByTimeline finds the entries whose
 * range touches the new filter and cuts, trims or extends them in place through one shared list
 * iterator. It then drops repeated references, sorts by startTime and joins neighbouring pieces
 * with the same path. Entries in the caller's list are mutated directly, not copied, and DIFF_TIME
 * is the gap left between pieces that are cut apart.
 */
package com.cydelor.component.videoeditor.param

import android.os.Parcel
import android.os.Parcelable

import json.JsonParser

open class FilterParam(
    var path: String = "",
    var isEncrypt: Boolean = false,
    var startTime: Long = 0L,
    var endTime: Long = Long.MAX_VALUE,
    var strength: Int = 100,
    override var nativeId: Int = -1,
    open var subType: Int = 1073,
    var name: String = "",
    var resId: String = "",
) : IEditParam {

    /**
     * Reads fields in the exact order writeToParcel writes them; a null string in the parcel
     * throws through the !! operator.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readLong(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
    )

    /**
     * 是否是部分资源
     */
    fun isPartialRes(): Boolean = subType == 1081 || subType == 1082

    /**
     * 是否是分段套装资源
     */
    fun isSegmentRes(): Boolean = subType == 1082


    /**
     * Restores the same value that the constructor uses as its default strength.
     */
    fun resetStrength() {
        this.strength = 100
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(path)
        parcel.writeInt(if (isEncrypt) 1 else 0)
        parcel.writeLong(startTime)
        parcel.writeLong(endTime)
        parcel.writeInt(strength)
        parcel.writeInt(nativeId)
        parcel.writeInt(subType)
        parcel.writeString(name)
        parcel.writeString(resId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * subType is not a parameter; the current value is passed through, and the result is always a
     * plain FilterParam even when called on a subclass.
     */
    fun copy(
        path: String = this.path, isEncrypt: Boolean = this.isEncrypt,
        startTime: Long = this.startTime, endTime: Long = this.endTime,
        strength: Int = this.strength, nativeId: Int = this.nativeId,
        name: String = this.name, resId: String = this.resId
    ) = FilterParam(
        path,
        isEncrypt,
        startTime,
        endTime,
        strength,
        nativeId,
        subType,
        name,
        resId
    )

    /**
     * Unlike copy, this round-trips through JSON and asks for javaClass, so the runtime subclass
     * is requested rather than FilterParam.
     */
    fun clone(): FilterParam {
        val json = JsonParser.toJson(this)
        return JsonParser.fromJson(json, javaClass) as FilterParam
    }

    companion object {
        /**
         * One time unit left between pieces when a range is cut, so a trimmed end and the next
         * start do not share a point.
         */
        private const val DIFF_TIME = 1

        @JvmField
        val CREATOR: Parcelable.Creator<FilterParam> = object : Parcelable.Creator<FilterParam> {
            override fun createFromParcel(parcel: Parcel): FilterParam {
                return FilterParam(parcel)
            }

            override fun newArray(size: Int): Array<FilterParam?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * A param matches if the new start lies inside it, the new end lies inside it, or the new
         * range covers it. Bounds are inclusive, so param 0..100 and new 100..200 count as
         * touching.
         */
        private fun getIntersectsList(
            filterList: List<FilterParam>,
            startTime: Long,
            endTime: Long
        ): List<FilterParam> {
            val intersectsList = ArrayList<FilterParam>()
            filterList.forEach { param ->
                if ((startTime <= param.endTime && param.startTime <= startTime) ||
                    (endTime <= param.endTime && param.startTime <= endTime) ||
                    (startTime <= param.startTime && endTime >= param.endTime)
                ) {
                    intersectsList.add(param)
                }
            }
            return intersectsList
        }

        private fun splitDataSource(
            filterList: MutableList<FilterParam>,
            intersectsList: List<FilterParam>,
            newEffect: FilterParam,
        ) {
            // The iterator is handed to the split helpers so they can insert or replace at the
            // cursor. Items added with add go before the cursor and are never returned by next(),
            // so they are not split again. The same newEffect may be added once for each
            // overlapping param.
            filterList.listIterator().run {
                while (hasNext()) {
                    val param = next()
                    val isSameEffect = intersectsList.contains(param)
                    if (!isSameEffect) {
                        continue
                    }
                    val isSameEffectType = newEffect.path == param.path
                    // The case is chosen by where newEffect ends relative to param: exactly at its
                    // start, inside it, or at or past its end.
                    when {
                        newEffect.endTime == param.startTime -> {
                            splitLeftEffect(isSameEffectType, param, newEffect, this)
                        }

                        param.startTime <= newEffect.endTime && newEffect.endTime < param.endTime -> {
                            splitInnerEffect(isSameEffectType, param, newEffect, this)
                        }

                        newEffect.endTime >= param.endTime -> {
                            splitRightEffect(newEffect, param, isSameEffectType, this)
                        }
                    }
                }
            }
        }

        /**
         * With the same path, source only stretches back to newEffect's start. Otherwise, source
         * 0..100 and new 30..60 become source 0..29, new 30..60 and a copy 61..100, in that list
         * order.
         */
        private fun splitInnerEffect(
            isSameEffectType: Boolean,
            source: FilterParam,
            newEffect: FilterParam,
            listIterator: MutableListIterator<FilterParam>,
        ) {
            if (isSameEffectType) {
                source.startTime = minOf(source.startTime, newEffect.startTime)
            } else {
                // New starts at or before source, so source keeps only the part after new's end;
                // for example, source 20..100 and new 10..60 give new, then source 61..100.
                if (newEffect.startTime <= source.startTime) {
                    listIterator.add(newEffect)
                    source.startTime = newEffect.endTime + DIFF_TIME
                } else {
                    listIterator.add(newEffect)
                    listIterator.add(source.copy(startTime = newEffect.endTime + DIFF_TIME))
                    source.endTime = newEffect.startTime - DIFF_TIME
                }
            }
        }

        private fun splitLeftEffect(
            isSameEffectType: Boolean,
            param: FilterParam,
            newEffect: FilterParam,
            listIterator: MutableListIterator<FilterParam>,
        ) {
            // With the same path, param absorbs the new range by taking its start.
            if (isSameEffectType) {
                param.startTime = newEffect.startTime
            } else {
                listIterator.add(newEffect)
                param.startTime = param.startTime - DIFF_TIME
            }
        }

        private fun splitRightEffect(
            newEffect: FilterParam,
            param: FilterParam,
            isSameEffectType: Boolean,
            listIterator: MutableListIterator<FilterParam>
        ) {
            // newEffect ends at or after param here. If it also starts at or before param, param
            // is either widened to new's range or replaced by new at the cursor. set is allowed
            // because no add happened since next().
            when {
                newEffect.startTime <= param.startTime -> {
                    if (isSameEffectType) {
                        param.startTime = newEffect.startTime
                        param.endTime = newEffect.endTime
                    } else {
                        listIterator.set(newEffect)
                    }
                }
                // newEffect starts inside param: the same path extends param's end; otherwise
                // param 0..100 and new 50..150 become param 0..49 followed by new 50..150.
                newEffect.startTime > param.startTime -> {
                    if (isSameEffectType) {
                        param.endTime = newEffect.endTime
                    } else {
                        param.endTime = newEffect.startTime - DIFF_TIME
                        listIterator.add(newEffect)
                    }
                }
            }
        }

        /**
         * 合并相邻的同path effect
         */
        fun mergeSameEffect(filters: MutableList<FilterParam>, maxGap: Int = 1) {
            // Only adjacent list entries are compared, so the list must already be sorted by
            // startTime. With the default maxGap, A 0..29 followed by A 30..60 (gap 1) becomes A
            // 0..60.
            val listIterator = filters.listIterator()
            var leftFilter: FilterParam? = null
            while (listIterator.hasNext()) {
                val item = listIterator.next()
                if (leftFilter != null && leftFilter.path == item.path
                    && item.startTime - leftFilter.endTime <= maxGap
                ) {
                    // The left entry takes the right one's end and the right one is removed, so a
                    // run of three or more collapses into the first.
                    leftFilter.endTime = item.endTime
                    listIterator.remove()
                } else {
                    leftFilter = item
                }
            }
        }

        /**
         * 向滤镜列表中添加数据
         */
        fun addEffectByTimeline(dataSource: MutableList<FilterParam>, newEffect: FilterParam) {
            // An empty list just takes the new filter, with nothing to split.
            if (dataSource.isEmpty()) {
                dataSource.add(newEffect)
                return
            }
            // 1、查询出所有有交集的滤镜
            val intersectsList = getIntersectsList(dataSource, newEffect.startTime, newEffect.endTime)
            // No overlap: the filter is appended at the end without sorting or merging.
            if (intersectsList.isEmpty()) {
                dataSource.add(newEffect)
            } else {
                // 2、拿原数据源和新加入的滤镜开始切割时间线
                splitDataSource(dataSource, intersectsList, newEffect)
                // The LinkedHashSet drops the repeated references to newEffect added once per
                // overlapping param, keeping first-seen order.
                val set = LinkedHashSet(dataSource)
                val uniqueFilters = set.toList()
                val mergeFilters = uniqueFilters.toMutableList()
                // Clearing and refilling keeps the caller's list instance rather than returning a
                // new one.
                dataSource.clear()
                dataSource.addAll(mergeFilters)
                if (dataSource.size > 1) {
                    // The sort must come before mergeSameEffect, which only looks at neighbours.
                    dataSource.sortBy { it.startTime }
                }
                mergeSameEffect(dataSource)
            }
        }

    }

}
