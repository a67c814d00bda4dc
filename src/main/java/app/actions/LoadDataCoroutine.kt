/*
 * Reads all stored quotations on the IO dispatcher to find the next free category id for the
 * activity.
 */
package app.actions

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import quote.motivation.affirm.SelfQuoteActivity

/**
 * Loads data in coroutine
 */
class LoadDataCoroutine(
    private val activity: SelfQuoteActivity
) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            LoadLastCidCoroutine(activity).run()
        }
    }

    /**
     * Loads last cid
     */
    class LoadLastCidCoroutine(
        private val activity: SelfQuoteActivity
    ) {
        fun run() {
            // For the cIds 3, 7 and 5, the scan keeps 7 and sets lastCid to 8. With an empty
            // table, lastCid is left as it was.
            val qDatas = activity.quotationDao.value.getAll()
            if (qDatas.isNotEmpty()) {
                var maxCid = qDatas[0]
                for (q in qDatas) {
                    // The strict comparison keeps the first of several equal maximum ids.
                    if (maxCid.cId < q.cId) {
                        maxCid = q
                    }
                }
                activity.lastCid = maxCid.cId + 1
                Log.e("devtag", "mLastCid:${activity.lastCid}")
            }
        }
    }
}
