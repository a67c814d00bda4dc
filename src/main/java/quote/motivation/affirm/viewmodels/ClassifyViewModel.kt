/*
 * Loads the category list off the main thread. initData starts ClassifyInitDataJob on the IO
 * dispatcher within viewModelScope, which cancels the job when the model is cleared. The job
 * receives this model, along with its context, its lazily opened quotation DAO and
 * classifyLiveData. Calling initData again starts another job without stopping a running one.
 */
package quote.motivation.affirm.viewmodels

import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.quotation.dao.QuotationDao
import app.theme.ThemeGroup
import app.viewmodel.async.ClassifyInitDataJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import quote.motivation.affirm.base.BaseViewModel
import quote.motivation.affirm.data.database.AppDatabase

/**
 * The category picker's data: the stored categories with their packs, after General and, when
 * the user has any, Collection and SelfQuote.
 */
class ClassifyViewModel(application: Application) : BaseViewModel(application) {
    val context: Context = application

    val dao: Lazy<QuotationDao> = lazy { AppDatabase.getInstance(context).quotationDao() }

    val classifyLiveData = MutableLiveData<List<ThemeGroup>>()

    fun initData() {
        viewModelScope.launch(Dispatchers.IO) { ClassifyInitDataJob(this@ClassifyViewModel).invoke() }
    }
}
