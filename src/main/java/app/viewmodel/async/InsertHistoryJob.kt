/*
 * Inserts one history item through the main view model's DAO, wrapped as a single-element list.
 */
package app.viewmodel.async

import home.content.CtItem
import quote.motivation.affirm.viewmodels.MainViewModel

class InsertHistoryJob(
    private val viewModel: MainViewModel,
    private val history: CtItem
) {

    suspend fun invoke() {
        viewModel.dao.insertAll(listOf(history))
    }
}
