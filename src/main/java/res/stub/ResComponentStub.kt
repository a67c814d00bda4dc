/*
 * Implements the resource-component interface together with several library interfaces and
 * ResLogger, and gathers shared helpers in its companion. Each logging method first asks
 * isLoggable, so info-level and higher messages always reach android.util.Log under one fixed tag
 * while lower levels depend on that tag's configured level. The companion's two array helpers copy
 * a collection through its iterator rather than trusting size alone, growing or trimming the
 * result when iteration yields more or fewer elements than size reported. The remaining companion
 * fields are constants and instances built once, when the companion is first initialised.
 */
package res.stub

import android.content.Context
import android.util.Log
import com.google.android.gms.internal.ads.zzcwh
import com.google.android.gms.internal.ads.zzdbd
import com.google.android.gms.internal.ads.zzhw
import com.google.android.gms.internal.ads.zzys
import com.google.android.gms.internal.measurement.zzno
import com.google.android.gms.measurement.internal.zzdz
import com.google.android.gms.measurement.internal.zzea
import android.util.Pair
import com.calnonex.component.base.component.res.ResourceGroup
import com.calnonex.component.base.component.res.news.Category
import com.calnonex.component.base.component.res.IDownloadCallback
import com.calnonex.component.base.component.res.IMultiDownloadCallback
import com.calnonex.component.base.component.res.IResComponent
import com.calnonex.component.base.component.res.IResConfig
import com.calnonex.component.base.component.res.LocalResource
import concurrent.pool.BooleanFlag
import helper.SharedHelper
import logging.ResLogger
import state.StateToken
import quote.motivation.affirm.R
import java.util.Arrays

/**
 * Open, with a no-argument primary constructor, so the companion can create plain instances for
 * each interface-typed field.
 */
open class ResComponentStub() : zzhw, zzdbd, zzys, ResLogger, IResComponent {

    /**
     * The tag argument is discarded; the result is the same as the no-argument constructor.
     */
    constructor(tag: String) : this()

    /**
     * Level 4 is Log.INFO, so INFO, WARN and ERROR always pass; lower levels pass only if
     * Log.isLoggable allows them for the fixed tag. Example: logError passes 6 and always logs,
     * while logDebug passes 3 and depends on the tag's setting.
     */
    fun isLoggable(level: Int): Boolean {
        return 4 <= level || Log.isLoggable("FirebaseCrashlytics", level)
    }

    /**
     * The unchecked cast fails with an exception when o is null or not a zzcwh.
     */
    override fun d(o: Any?) {
        (o as zzcwh).c()
    }

    override fun downloadRes(
        url: String,
        context: Context,
        resName: String,
        resTypeId: Int,
        callback: IDownloadCallback?
    ) {
        TODO("Not yet implemented")
    }

    override fun downloadResLimited(
        url: String,
        context: Context,
        resName: String,
        resTypeId: Int,
        callback: IDownloadCallback?
    ) {
        TODO("Not yet implemented")
    }

    override fun getConfig(): IResConfig {
        TODO("Not yet implemented")
    }

    override fun getLocalResGroupJsonPath(resTypeId: Int, fileName: String): String {
        TODO("Not yet implemented")
    }

    override fun getLocalResPath(context: Context, resTypeId: Int, resName: String): String {
        TODO("Not yet implemented")
    }

    override fun getLocalResource(resTypeId: Int, resName: String): LocalResource {
        TODO("Not yet implemented")
    }

    override fun getLocalResourceList(resTypeId: Int): List<LocalResource> {
        TODO("Not yet implemented")
    }

    override fun getRemoteFontPath(context: Context, resTypeId: Int, fontName: String): String {
        TODO("Not yet implemented")
    }

    override fun getRemoteResCategoryGroupList(
        context: Context,
        resTypeId: Int,
        categoryId: Int,
        errorBlock: ((String) -> Unit)?,
        successBlock: ((List<Category>?) -> Unit)?
    ) {
        TODO("Not yet implemented")
    }

    override fun getRemoteResGroupList(resTypeId: Int): List<String>? {
        TODO("Not yet implemented")
    }

    override fun getRemoteResPath(context: Context, resTypeId: Int, resName: String): String {
        TODO("Not yet implemented")
    }

    override fun init(context: Context, host: String) {
        TODO("Not yet implemented")
    }

    override fun init(context: Context, host: String, config: IResConfig) {
        TODO("Not yet implemented")
    }

    override fun isUpdateRes(
        context: Context,
        downloadUrl: String,
        resTypeId: Int,
        resName: String
    ): Boolean {
        TODO("Not yet implemented")
    }

    override fun registerLocalResource(context: Context, resTypeId: Int, rootPath: String) {
        TODO("Not yet implemented")
    }

    override fun requestMultieRemoteRes(
        context: Context,
        resTypeId: Int,
        resourceMap: Map<String, Pair<Int, String>>,
        callback: IMultiDownloadCallback?
    ) {
        TODO("Not yet implemented")
    }

    override fun requestRemoteRes(
        context: Context,
        resName: String,
        resTypeId: Int,
        packageLevel: Int,
        downloadUrl: String?,
        callback: IDownloadCallback?
    ) {
        TODO("Not yet implemented")
    }

    override fun setDownloadRootPath(rootPath: String) {
        TODO("Not yet implemented")
    }

    override fun setLocalRootPath(rootPath: String) {
        TODO("Not yet implemented")
    }

    override fun zza(): Any {
        val longFlag: zzdz<Long> = zzea.b;
        return zzno.v.zza().q()
    }

    override fun getRemoteResGroupList(
        context: Context,
        resTypeId: Int,
        categoryId: Int,
        country: String,
        errorBlock: ((String) -> Unit)?,
        successBlock: ((List<ResourceGroup>?) -> Unit)?
    ) {
        TODO("Not yet implemented")
    }

    override fun getRemoteResGroupList(
        context: Context,
        resTypeIds: java.util.ArrayList<Int>,
        categoryId: Int,
        country: String,
        errorBlock: ((String) -> Unit)?,
        successBlock: ((List<ResourceGroup>?) -> Unit)?
    ) {
        TODO("Not yet implemented")
    }

    fun logDebug(s: String?) {
        // Level 3 is Log.DEBUG, so this line is written only when the tag is set to DEBUG or
        // lower.
        if (isLoggable(3)) {
            Log.d("FirebaseCrashlytics", s, null)
        }
    }

    fun logError(s: String?) {
        // Level 6 is Log.ERROR, at or above 4, so this always logs.
        if (isLoggable(6)) {
            Log.e("FirebaseCrashlytics", s, null)
        }
    }

    fun logVerbose(s: String?) {
        // Level 2 is Log.VERBOSE, the lowest level, so it logs only when the tag is set to
        // VERBOSE.
        if (isLoggable(2)) {
            Log.v("FirebaseCrashlytics", s, null)
        }
    }

    fun logWarning(s: String?) {
        // Level 5 is Log.WARN, which always passes.
        if (isLoggable(5)) {
            Log.w("FirebaseCrashlytics", s, null)
        }
    }

    fun logWarningWithThrowable(s: String?, throwable: Throwable?) {
        // Same WARN check as logWarning, with the throwable's stack trace added to the entry.
        if (isLoggable(5)) {
            Log.w("FirebaseCrashlytics", s, throwable)
        }
    }

    companion object {
        /**
         * Copies the elements in iteration order into a new Any array, sized from size but
         * corrected if iteration yields a different count.
         */
        fun <T> toObjectArray(collection: Collection<T>): Array<Any?> {
            val size = collection.size
            // Every empty collection gets the same shared EMPTY_ARRAY instance, not a fresh array.
            if (size == 0) {
                return EMPTY_ARRAY
            } else {
                val iterator = collection.iterator()
                // Guards against a collection whose size is positive but whose iterator is already
                // exhausted.
                if (!iterator.hasNext()) {
                    return EMPTY_ARRAY
                } else {
                    var result: Array<Any?> = arrayOfNulls<Any>(size) as Array<Any?>
                    var index = 0
                    while (true) {
                        ++index
                        result[index - 1] = iterator.next()
                        // Only when every slot is filled does the loop check for surplus elements;
                        // otherwise it ends early at the trim below.
                        if (index >= result.size) {
                            if (!iterator.hasNext()) {
                                break
                            }
                            // Grows by about half: a full array of 10 with more elements left
                            // becomes (10 × 3 + 1) ushr 1 = 15 slots.
                            var newSize = (index * 3 + 1) ushr 1
                            // If the multiplication wraps past Int range the new size can come out
                            // no larger than index; it is then clamped to 2147483645, or
                            // OutOfMemoryError is thrown once index has already reached that cap.
                            if (newSize <= index) {
                                if (index >= 2147483645) {
                                    throw OutOfMemoryError()
                                }
                                newSize = 2147483645
                            }
                            result = Arrays.copyOf(result, newSize)
                        } else if (!iterator.hasNext()) {
                            // Trims when iteration ends early: size 5 but only 3 elements yields
                            // copyOf(result, 3).
                            return Arrays.copyOf(result, index)
                        }
                    }
                    return result
                }
            }
        }

        // 作用：将一个Collection（如列表、集合等）转换为一个Object类型的数组，并处理重新分配和集合遍历逻辑
        fun <T> toTypedArray(collection: Collection<T>, array: Array<Any?>): Array<Any?> {
            // 获取集合的大小
            val size = collection.size

            // The caller's array object itself is returned, with no new allocation; an empty array
            // comes back untouched.
            if (size == 0) {
                // 如果集合为空，直接将数组的第一个元素设为 null
                if (array.isNotEmpty()) {
                    array[0] = null
                }
                return array
            } else {
                // 使用 iterator 来遍历集合
                val iterator = collection.iterator()
                // A positive size whose iterator is already empty is handled exactly like an empty
                // collection.
                if (!iterator.hasNext()) {
                    // 如果集合为空，直接将数组的第一个元素设为 null
                    if (array.isNotEmpty()) {
                        array[0] = null
                    }
                    return array
                } else {
                    // 如果传入的数组大小不足以容纳所有元素，使用反射创建新的数组
                    var result: Array<Any?> = if (size <= array.size) {
                        // Reused when it fits: size 3 with a 5-slot array fills the caller's array
                        // directly.
                        array
                    } else {
                        // 使用反射动态创建与传入数组类型相同的新数组
                        java.lang.reflect.Array.newInstance(
                            array.javaClass.componentType, size
                        ) as Array<Any?>
                    }

                    // index counts elements stored so far and is always the next free slot after
                    // the increment.
                    var index = 0
                    while (true) {
                        ++index
                        // 遍历集合的元素，将它们放入数组
                        result[index - 1] = iterator.next()

                        // 如果数组填满了，检查集合中是否还有更多元素
                        if (index >= result.size) {
                            // An exact fit, say 5 elements into 5 slots, breaks here, so no null
                            // marker is written.
                            if (!iterator.hasNext()) {
                                // 如果没有更多元素，跳出循环
                                break
                            }
                            // 否则，增加数组大小，准备容纳更多元素
                            var newSize = (index * 3 + 1) ushr 1
                            // Same wrap guard and 2147483645 clamp as in toObjectArray.
                            if (newSize <= index) {
                                if (index >= 2147483645) {
                                    // 如果超出最大数组大小，抛出 OOM 错误
                                    throw OutOfMemoryError()
                                }
                                newSize = 2147483645
                            }
                            // 扩展数组
                            result = Arrays.copyOf(result, newSize)
                        } else if (!iterator.hasNext()) {
                            // 当集合遍历完时，若 result 仍是传入的数组，则将最后一个元素之后的位置设为 null
                            if (result === array) {
                                // With 3 elements in a 5-slot array, slot 3 becomes null and slot
                                // 4 keeps whatever it held before.
                                array[index] = null
                                return array
                            }
                            // 否则，复制结果到新的大小为 index 的数组
                            return Arrays.copyOf(result, index)
                        }
                    }

                    // Reached only after break: the caller's array filled exactly, or a grown copy
                    // filled to its last slot.
                    return result
                }
            }
        }

        /**
         * Shared zero-length result for every empty input to toObjectArray.
         */
        val EMPTY_ARRAY: Array<Any?> = arrayOf()
        val rootAttrs = intArrayOf(R.attr.keylines, R.attr.statusBarBackground)
        /**
         * One attribute id from the platform, the rest from the app's R class, in the order
         * listed.
         */
        val layoutParamsAttrs = intArrayOf(
            android.R.attr.layout_gravity,
            R.attr.layout_anchor, R.attr.layout_anchorGravity,
            R.attr.layout_behavior, R.attr.layout_dodgeInsetEdges, R.attr.layout_insetEdge, R.attr.layout_keyline
        )
        /**
         * Three separate instances of this class, each exposed through a single interface type.
         */
        val defaultHandler: zzhw = ResComponentStub()
        val defaultNotifier: zzdbd = ResComponentStub()
        val defaultReporter: zzys = ResComponentStub()
        /**
         * Named state tokens created once and shared; all pass the same second argument.
         */
        val completingAlreadyState = StateToken("COMPLETING_ALREADY", 4)
        val completingWaitingChildrenState = StateToken("COMPLETING_WAITING_CHILDREN", 4)
        val completingRetryState = StateToken("COMPLETING_RETRY", 4)
        val tooLateToCancelState = StateToken("TOO_LATE_TO_CANCEL", 4)
        val sealedState = StateToken("SEALED", 4)
        /**
         * Two shared BooleanFlag instances, one built with false and one with true.
         */
        val falseFlag = BooleanFlag(false)
        val trueFlag = BooleanFlag(true)
        /**
         * The tag passed here is dropped by the secondary constructor, so this behaves like the
         * plain instances.
         */
        val logger = ResComponentStub("FirebaseCrashlytics")
        val defaultLogger: ResLogger = ResComponentStub()
        /**
         * One SharedHelper created with the companion and shared by every user of it.
         */
        val sharedHelper = SharedHelper()

    }
}
