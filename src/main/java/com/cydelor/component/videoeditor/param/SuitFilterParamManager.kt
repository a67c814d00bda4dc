/*
 * Stores filter params in a SparseArray keyed by nativeId, alongside an ids list that records the
 * id from every update call. contains matches on the id plus exact start and end times. query and
 * remove match a start or end time within INTERVAL, which is 1000 / 30 = 33 after integer
 * division. update can pull a param's start back by INTERVAL before storing it. removeAll clears
 * both collections.
 */
package com.cydelor.component.videoeditor.param

import android.util.SparseArray
import androidx.core.util.forEach
import kotlin.math.abs

class SuitFilterParamManager {
    private val params: SparseArray<FilterParam> = SparseArray()
    val ids = ArrayList<Int>()
    private val INTERVAL = 1000L / 30

    fun contains(param: FilterParam): Boolean {
        if (params[param.nativeId] == null) {
            return false
        }

        // An entry under the same nativeId with different times still returns false.
        return params[param.nativeId].startTime == param.startTime
                && params[param.nativeId].endTime == param.endTime
    }

    fun getParamById(id: Int): FilterParam? {
        return params[id]
    }

    fun getParamList(): List<FilterParam> {
        val list = mutableListOf<FilterParam>()
        params.forEach { key: Int, value: FilterParam ->
            list.add(value)
        }
        return list
    }

    fun getSize(): Int {
        return params.size()
    }

    fun query(param: FilterParam): FilterParam? {
        var curParam: FilterParam? = null
        // SparseArray visits keys in ascending order and the loop never stops early, so the match
        // with the highest nativeId wins. The result is null if no entry matches.
        params.forEach { key: Int, value: FilterParam ->
            if (abs(value.startTime - param.startTime) <= INTERVAL ||
                abs(value.endTime - param.endTime) <= INTERVAL ||
                param.startTime == value.startTime ||
                param.endTime == value.endTime
            ) {
                curParam = value
            }
        }
        return curParam
    }

    fun remove(param: FilterParam): Int {
        var id = -1
        params.forEach { key: Int, value: FilterParam ->
            if (
                param.path == value.path &&
                (abs(value.startTime - param.startTime) <= INTERVAL ||
                        abs(value.endTime - param.endTime) <= INTERVAL ||
                        param.startTime == value.startTime ||
                        param.endTime == value.endTime)
            ) {
                id = key
            }
        }
        // If nothing matched, id stays -1, both removals do nothing, and -1 is returned.
        // ids.remove drops the first element equal to id; it does not remove by index.
        params.remove(id)
        ids.remove(id)
        return id
    }

    fun removeAll() {
        params.clear()
        ids.clear()
    }

    fun update(param: FilterParam) {
        val startTime = param.startTime
        params.forEach { key, value ->
            if (abs(startTime - value.endTime) == INTERVAL.toLong()) {
                param.startTime = startTime - INTERVAL.toLong()
            }
        }
        // append replaces any entry that already uses this key, but ids gains one more element on
        // every call, so the same id can appear in ids more than once.
        params.append(param.nativeId, param)
        ids.add(param.nativeId)
    }
}
