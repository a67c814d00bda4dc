/*
 * Reloads the main data on the IO dispatcher from the saved category and group. The category is
 * copied into countryCodeCache before refreshData is called with false as its last argument.
 */
package app.viewmodel.async

import android.util.Log
import app.core.AppSpUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import quote.motivation.affirm.viewmodels.MainViewModel

class ReInitDataJob(private val viewModel: MainViewModel) {

    suspend fun invoke() {
        withContext(Dispatchers.IO) {
            val category = AppSpUtils.selectedCategory
            val group = AppSpUtils.selectedGroup
            Log.d("MainViewModel", "reInitData: category = $category, group = $group")
            AppSpUtils.countryCodeCache = category
            viewModel.refreshData(category, group, false)
        }
    }
}
