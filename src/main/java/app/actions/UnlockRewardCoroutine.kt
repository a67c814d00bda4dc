/*
 * Runs DeleteGroupCoroutine's database unlock on the IO dispatcher; run suspends its caller until
 * the whole group is unlocked.
 */
package app.actions

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import quote.motivation.affirm.ClassifyDetailActivity

class UnlockRewardCoroutine(
    private val activity: ClassifyDetailActivity
) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            DeleteGroupCoroutine(activity).run()
        }
    }
}
