package app.viewmodel.async

import android.annotation.SuppressLint
import app.component.ComponentFactory
import app.core.AppSpUtils
import app.theme.Theme
import app.core.NetworkUtils
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import quote.motivation.affirm.viewmodels.ThemeResViewModel

class ThemeResourceLoader(private val viewModel: ThemeResViewModel) {
    /**
     * Loads the local json on the IO dispatcher, then either reuses it
     * (saved today, or no network) or requests the remote theme groups
     * from the res component with a [ThemeListCallback] hook.
     */
    @SuppressLint("SimpleDateFormat")
    suspend fun requestThemeResource() {
        // Cleared first so each request rebuilds the list rather than appending to the previous
        // one.
        viewModel.themeItems.clear()
        val finalThemeList = withContext(Dispatchers.IO) { LocalThemeLoader(viewModel).load() }
        val date = SimpleDateFormat("yyyy-MM-dd").format(Date())
        val saveDate = AppSpUtils.getStringOrEmpty("save_theme_date")

        // A non-empty cache written today skips the network, so the remote list refreshes at most
        // once per calendar day.
        if (finalThemeList.isNotEmpty() && saveDate == date) {
            viewModel.themeItems.addAll(finalThemeList)
            viewModel.mergeFontsIntoThemes(useFonts = true)
        } else {
            if (!NetworkUtils.isConnected(viewModel.appContext)) {
                if (finalThemeList.isNotEmpty()) {
                    viewModel.themeItems.addAll(finalThemeList)
                    viewModel.mergeFontsIntoThemes(useFonts = true)
                } else {
                    // No cache and no network: 1 is posted to the progress live data.
                    viewModel.progressLiveData.value = 1
                }
            } else {
                val callback = ThemeListCallback(finalThemeList, viewModel)
                // With no res component, no request goes out and the progress live data is never
                // updated.
                ComponentFactory.instance.resComponent?.let { component ->
                    component.getRemoteResGroupList(
                        viewModel.appContext,
                        1250,
                        1,
                        AppSpUtils.getCountryCode() ?: "",
                        EmptyListCallback(callback),
                        ThemeListBuilder(viewModel, callback, component)
                    )
                }
            }
        }
    }

    /**
     * Runs once the component async returns. If the payload is null/empty the
     * step falls back to the local list (or posts 4 to the progress live data);
     * otherwise the payload is added.
     */
    private class ThemeListCallback(
        private val finalThemeList: List<Theme>,
        private val viewModel: ThemeResViewModel,
    ) : (Any?) -> Unit {
        @Suppress("UNCHECKED_CAST")
        override fun invoke(p0: Any?) {
            val list = p0 as List<Theme>?
            if (list == null || list.isEmpty()) {
                if (finalThemeList.isNotEmpty()) {
                    viewModel.themeItems.addAll(finalThemeList)
                    viewModel.mergeFontsIntoThemes(useFonts = true)
                } else {
                    // Remote result empty and no cache: 4 is posted, unlike 1 for the offline
                    // case.
                    viewModel.progressLiveData.value = 4
                }
            } else {
                viewModel.themeItems.addAll(list)
                viewModel.mergeFontsIntoThemes(useFonts = true)
            }
        }
    }
}
