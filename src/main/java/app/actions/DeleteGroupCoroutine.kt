package app.actions

import home.content.CtItem
import app.core.AppSpUtils
import quote.motivation.affirm.ClassifyDetailActivity
import quote.motivation.affirm.data.database.AppDatabase

class DeleteGroupCoroutine(
    private val activity: ClassifyDetailActivity
) {
    suspend fun run() {
        val dao = AppDatabase.getInstance(activity.applicationContext).quotationDao()
        // Throws if no pack is selected; every quote of that pack (its groupName) is loaded so the
        // whole group unlocks at once.
        val list: List<CtItem> = dao.getAll().filter { it.groupName == activity.selectedCategory?.name!! }
        for (item in list) {
            // Zero marks an item as unlocked; the list is changed in memory and written back in
            // one call below.
            item.lockType = 0
        }
        dao.updateAll(list)
        // The preference is set only after the rows are saved, so the flag never claims an unlock
        // that was not stored.
        AppSpUtils.Companion.setRewardVideoUnlocked(activity.selectedCategory?.name!!, true)
        // Called from the IO context set up by UnlockRewardCoroutine, so refreshData runs off the
        // main thread.
        activity.refreshData()
    }
}
