/*
 * Loads quote items into the local quotation table and publishes lists of them for the home
 * screen. initData runs on the IO dispatcher and rebuilds the table from either the bundled config
 * or the cached remote group list plus downloaded packages. It carries users' flags from old rows
 * across a clear, then fetches the remote group list at most once per calendar day.
 * refreshMainData checks the saved category and calls refreshData, which posts homeData or walks
 * on to the next category; loadMoreData does the same for moreData. AppSpUtils.countryCodeCache
 * holds the category a walk started from, findNextCategory stops there, and a found result resets
 * it.
 */
package quote.motivation.affirm.viewmodels

import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.component.ComponentFactory
import app.core.AppSpUtils
import app.core.FileUtils
import app.media.ShareTarget
import app.quotation.dao.QuotationDao
import app.resource.ResourceStateManager
import app.theme.Config
import app.theme.ShareItem
import app.theme.TextItem
import app.theme.ThemeGroup
import app.theme.ThemeItem
import app.viewmodel.async.ResourceGroupFailCallback
import app.viewmodel.async.ResourceGroupListCallback
import categories.DefaultCategories
import com.calnonex.component.base.component.res.IMultiDownloadCallback
import com.calnonex.component.base.component.res.RemoteResource
import com.calnonex.component.base.component.res.ResourceDownloadState
import com.calnonex.component.base.component.res.ResourceGroup
import com.calnonex.component.base.component.res.ResourceState
import home.content.CtItem
import json.JsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util2.FileUtils as PathValidator
import quote.motivation.affirm.R
import quote.motivation.affirm.base.BaseViewModel
import quote.motivation.affirm.data.database.AppDatabase
import util.getENLanguageName
import util.toCtItems
import app.viewmodel.async.InsertHistoryJob
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Every dao call here is a plain blocking call made from non-suspend functions, so refreshData and
 * filterData must run off the main thread, as the launch and withContext blocks that call them
 * arrange.
 */
class MainViewModel(appContext: Application) : BaseViewModel(appContext) {
    /**
     * Written with postValue because refreshData runs on IO threads; each post is a fresh
     * ArrayList copy of the result.
     */
    val homeData = MutableLiveData<List<CtItem>>()
    /**
     * Assigned with value from the part of loadMoreData that runs on viewModelScope's main
     * dispatcher.
     */
    val moreData = MutableLiveData<List<CtItem>>()
    /**
     * Read as a guard by loadMoreData; nothing in this class sets it to true, and it is reset to
     * false only after a page is posted.
     */
    var loadingMore = false
    /**
     * The database is opened on the first dao access, not when the view model is built.
     */
    val daoLazy = lazy { AppDatabase.getInstance(appContext).quotationDao() }
    val dao: QuotationDao
        get() = daoLazy.value

    /**
     * Records a shown quote: the row is written back (insert replaces), with its new createTime
     * and theme, so the history and the user's flags follow it.
     */
    fun insertHistory(item: CtItem) {
        viewModelScope.launch(Dispatchers.IO) {
            InsertHistoryJob(this@MainViewModel, item).invoke()
        }
    }

    /**
     * Soft delete: the row stays in the table with hasDeleted set, and initData copies that flag
     * from getSpecialData rows onto rebuilt rows with the same cId.
     */
    fun deleteData(item: CtItem) {
        viewModelScope.launch(Dispatchers.IO) {
            item.hasDeleted = true
            dao.update(item)
        }
    }

    /**
     * Keys are resource ids and values pair the resource type id with its package URL. After the
     * batch finishes, each resource that resolves to a non-empty local path is passed to
     * FileUtils.decryptFilesIn.
     */
    fun downloadPackages(packages: Map<String, Pair<Int, String>>) {
        val application = getApplication<Application>()
        ComponentFactory.instance.resComponent?.requestMultieRemoteRes(
            application,
            1,
            packages,
            object : IMultiDownloadCallback {
                // A null or empty batch result decrypts nothing.
                override fun onFinish(list: List<ResourceState>?) {
                    if (list.isNullOrEmpty()) {
                        return
                    }
                    // The component is looked up again inside the callback; if it is null by then,
                    // nothing is decrypted.
                    val resComponent = ComponentFactory.instance.resComponent ?: return
                    list.forEach { state ->
                        if (state != null) {
                            // The local path comes from each returned state's type id and name,
                            // not from the map passed in.
                            val remoteResPath = resComponent.getRemoteResPath(
                                application,
                                state.resTypeId,
                                state.resName
                            )
                            if (!TextUtils.isEmpty(remoteResPath)) {
                                // The completion lambda is empty, so nothing here waits for or
                                // reacts to the end of decryption.
                                FileUtils.decryptFilesIn(remoteResPath!!) {}
                            }
                        }
                    }
                }

                // Progress and start events are ignored.
                override fun onProgress(resName: String, progress: Int) {}

                override fun onStart() {}
            }
        )
    }

    /**
     * Builds the share sheet entries in display order. Save and copy use one background and the
     * seven social and messaging targets another. VIP users get ten entries ending in SYSTEM;
     * other users get eleven, with DISLIKE placed before SYSTEM.
     */
    fun getShareItems(resources: Context, isVip: Boolean): List<ShareItem> {
        val items = ArrayList<ShareItem>()
        items.add(
            ShareItem(
                R.drawable.selector_share_save,
                resources.getString(R.string.share_save),
                R.drawable.drawable_ic_home_sort_bg,
                ShareTarget.SAVE
            )
        )
        items.add(
            ShareItem(
                R.drawable.selector_share_copy,
                resources.getString(R.string.share_copy),
                R.drawable.drawable_ic_home_sort_bg,
                ShareTarget.COPY
            )
        )
        items.add(
            ShareItem(
                R.drawable.selector_share_instagram,
                resources.getString(R.string.share_ins_feed),
                R.drawable.drawable_ic_home_red_sort_bg,
                ShareTarget.INS_FEED
            )
        )
        items.add(
            ShareItem(
                R.drawable.selector_share_fb,
                resources.getString(R.string.share_fb_feed),
                R.drawable.drawable_ic_home_red_sort_bg,
                ShareTarget.FB_POST_TIME
            )
        )
        items.add(
            ShareItem(
                R.drawable.selector_share_fb_story,
                resources.getString(R.string.share_fb),
                R.drawable.drawable_ic_home_red_sort_bg,
                ShareTarget.FB_STORY
            )
        )
        items.add(
            ShareItem(
                R.drawable.selector_share_ins_story,
                resources.getString(R.string.share_story),
                R.drawable.drawable_ic_home_red_sort_bg,
                ShareTarget.INS_STORY
            )
        )
        items.add(
            ShareItem(
                R.drawable.selector_share_whatsapp,
                resources.getString(R.string.share_whatsapp),
                R.drawable.drawable_ic_home_red_sort_bg,
                ShareTarget.WHATSAPP
            )
        )
        items.add(
            ShareItem(
                R.drawable.selector_share_message,
                resources.getString(R.string.share_message),
                R.drawable.drawable_ic_home_red_sort_bg,
                ShareTarget.MESSAGE
            )
        )
        items.add(
            ShareItem(
                R.drawable.selector_share_pinterest,
                resources.getString(R.string.share_pinterest),
                R.drawable.drawable_ic_home_red_sort_bg,
                ShareTarget.PINTEREST
            )
        )
        // Both branches only append after the shared nine entries, so the first nine positions are
        // the same for every user.
        if (isVip) {
            items.add(
                ShareItem(
                    R.drawable.selector_share_more,
                    resources.getString(R.string.share_more),
                    R.drawable.drawable_ic_home_red_sort_bg,
                    ShareTarget.SYSTEM
                )
            )
        } else {
            items.add(
                ShareItem(
                    R.drawable.selector_share_dislike,
                    resources.getString(R.string.share_dislike),
                    R.drawable.drawable_ic_home_red_sort_bg,
                    ShareTarget.DISLIKE
                )
            )
            items.add(
                ShareItem(
                    R.drawable.selector_share_more,
                    resources.getString(R.string.share_more),
                    R.drawable.drawable_ic_home_red_sort_bg,
                    ShareTarget.SYSTEM
                )
            )
        }
        return items
    }


    /**
     * Drops items already in the history table when forRefresh is true, then, for non-VIP users,
     * drops items that are not unlocked. Example: source [a, b, c] with a in history and c locked
     * gives [b] for a non-VIP refresh, [b, c] for a VIP refresh, and [a, b] for a non-VIP call
     * with forRefresh false. An empty history leaves the first step a no-op.
     */
    fun filterData(dataSource: List<CtItem>, forRefresh: Boolean): List<CtItem> {
        var result = dataSource
        if (forRefresh) {
            val hasChosenData = dao.getHistoryData()
            if (hasChosenData.isNotEmpty()) {
                val filteredData = ArrayList<CtItem>()
                for (item in result) {
                    // Matching relies on CtItem equality through contains, a linear scan of the
                    // history list for each item.
                    if (!hasChosenData.contains(item)) {
                        filteredData.add(item)
                    }
                }
                result = filteredData
            }
        }
        // The VIP state is read on every call, so two consecutive refreshes can filter
        // differently.
        if (!AppSpUtils.isVip(false)) {
            val filteredData = ArrayList<CtItem>()
            for (item in result) {
                if (item.isUnlocked()) {
                    filteredData.add(item)
                }
            }
            result = filteredData
        }
        return result
    }

    /**
     * Reads content.json under path, which must end with a separator because the file name is
     * appended directly. Returns null when the file parses to no items; initData treats that as a
     * cue to rewrite the file and try once more. Otherwise it wraps the items in a ThemeItem named
     * by the resource's converted names.
     */
    fun buildResourceItem(path: String, resource: RemoteResource): ThemeItem? {
        val contents = ArrayList<TextItem>()
        val text = FileUtils.readFileText("${path}content.json")
        val parsed = JsonParser.parseList(text, TextItem::class.java).toMutableList()
        if (parsed.isEmpty()) {
            return null
        }
        contents.addAll(parsed)
        // charge level "1" means the resource is free
        val lockType = if (resource.chargeLevel == "1") 0 else 1
        // A resource without extraObject gets an empty theme name.
        val themeName = if (resource.extraObject != null) {
            resource.extraObject!!.themeName
        } else {
            ""
        }
        Log.e("devtrace", "resName:${resource.resName}---${resource.resShowName}")
        Log.e(
            "devtrace",
            "EnresName:${resource.resName.getENLanguageName()}---${resource.resShowName.getENLanguageName()}"
        )
        val themeItem = ThemeItem(
            resource.resName.getENLanguageName(),
            resource.resShowName.getENLanguageName(),
            themeName,
            lockType,
            contents
        )
        // path is set to the preview URL, not to the local folder the content was read from.
        themeItem.path = resource.v1PreviewUrl
        return themeItem
    }

    /**
     * Returns the category after currentCategory in AppSpUtils.allCategories, wrapping from last
     * to first, or null when the step would land on countryCodeCache. Example: list [A, B, C] with
     * cache B gives A for C, since index 2 becomes 3 % 3 = 0, and null for A, since B is the
     * start. It also returns null when the cache value or currentCategory is not in the list.
     */
    fun findNextCategory(currentCategory: String): String? {
        val list = AppSpUtils.allCategories
        var currentIndex = list.indexOf(currentCategory)
        // The match is used only to test that the start category is present in the list.
        val mStartSearchCategory = list.firstOrNull { it == AppSpUtils.countryCodeCache }
        Log.e("MainViewModel", "mStartSearchCategory:${AppSpUtils.countryCodeCache}")
        if (mStartSearchCategory.isNullOrEmpty()) {
            return null
        }
        if (currentIndex <= list.size - 1 && currentIndex > -1) {
            // The prefix increment binds before the modulo, so this reads index (currentIndex + 1)
            // % size.
            val nextCategory = list[++currentIndex % list.size]
            return if (nextCategory == AppSpUtils.countryCodeCache) {
                null
            } else {
                nextCategory
            }
        }
        return null
    }

    /**
     * Queries the dao for category, filters the rows, and posts them to homeData. On an empty
     * result for an ordinary category, it recurses into the category findNextCategory returns,
     * until one yields data or the walk reaches countryCodeCache. Collection and SelfQuote rows
     * are posted unfiltered and are never walked past.
     */
    fun refreshData(category: String, selectedGroupName: String?, hasScrollDisplay: Boolean) {
        val isVip = AppSpUtils.isVip(false)
        var targetCategory = ""
        val result: List<CtItem> = when (category) {
            "Collection" -> dao.getCollectionData()
            "SelfQuote" -> dao.getSelfQuoteData()
            "General" -> {
                // General resolves to the first guide category, or to the first of all categories
                // when no guide categories are saved.
                val guideCategories = AppSpUtils.guideCategories
                val destinationCodes = if (guideCategories.isEmpty()) {
                    AppSpUtils.allCategories
                } else {
                    guideCategories
                }
                targetCategory = destinationCodes.first()
                // The search for a non-empty category starts (and stops) at the category read.
                AppSpUtils.countryCodeCache = targetCategory
                val dataSource = dao.getDataByCategory(targetCategory)
                Log.d(
                    "MainViewModel",
                    "refreshData: general category = $targetCategory, dataSource = ${dataSource.size}"
                )
                // General always drops history items, whatever hasScrollDisplay is.
                filterData(dataSource, true)
            }

            else -> {
                var dataSource = dao.getDataByCategory(category)
                // With a saved group name, the list starts at that group's first item; if no item
                // has that group, the full list is kept. Example: groups [g1, g1, g2, g3] with
                // name g2 leave [g2, g3].
                if (!selectedGroupName.isNullOrEmpty()) {
                    val firstItem = dataSource.firstOrNull {
                        it.groupName == selectedGroupName
                    }
                    if (firstItem != null) {
                        val firstIndex = dataSource.indexOf(firstItem)
                        dataSource = dataSource.subList(fromIndex = firstIndex, toIndex = dataSource.size)
                    }
                }
                Log.d("MainViewModel", "refreshData: selected dataSource = ${dataSource.size}")
                // For other categories, history filtering follows hasScrollDisplay.
                filterData(dataSource, hasScrollDisplay)
            }
        }
        Log.d("MainViewModel", "refreshData: result = ${result.size}, isVip = $isVip")
        if (result.isEmpty()) {
            // Empty collection or self-quote lists leave homeData untouched.
            if (category == "Collection" || category == "SelfQuote") {
                return
            }
            // For General, the walk continues from the resolved category rather than from the
            // literal name General.
            val searchCategory = if (category == "General" &&
                !TextUtils.isEmpty(targetCategory)
            ) {
                targetCategory
            } else {
                category
            }
            val nextCategory = findNextCategory(searchCategory) ?: return
            Log.d("MainViewModel", "refreshData: result empty, load next category = $nextCategory")
            // The recursive call passes no group name, so the next category starts from its first
            // item.
            refreshData(nextCategory, null, hasScrollDisplay)
        } else {
            homeData.postValue(ArrayList(result))
            // Clearing the start ends the walk, so later findNextCategory calls return null until
            // a new start is set.
            AppSpUtils.countryCodeCache = ""
        }
    }

    /**
     * Appends the next non-empty category after currentCategory to moreData. The dao work runs in
     * withContext(Dispatchers.IO), and the result is assigned back on viewModelScope's main
     * dispatcher. An empty page recurses from the next category, so the walk ends when it comes
     * back to countryCodeCache.
     */
    fun loadMoreData(currentCategory: String) {
        if (currentCategory == "Collection") {
            return
        }
        if (loadingMore) {
            return
        }
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                val nextCategory = findNextCategory(currentCategory)
                if (nextCategory == null) {
                    arrayListOf<CtItem>()
                } else {
                    val nextData = dao.getDataByCategory(nextCategory)
                    Log.d(
                        "MainViewModel",
                        "loadMoreData: currentCategory = $currentCategory, nextCategory = $nextCategory, nextData = ${nextData.size}"
                    )
                    // Pages of more data always drop history items.
                    filterData(nextData, true)
                }
            }
            Log.d("MainViewModel", "loadMoreData: result = ${result.size}")
            if (result.isNotEmpty()) {
                moreData.value = ArrayList(result)
                loadingMore = false
                AppSpUtils.countryCodeCache = ""
            } else {
                // This repeats the lookup made above with the same input, so it yields the
                // category that just came back empty, and the recursive call moves on from there.
                val nextCategory = withContext(Dispatchers.IO) {
                    findNextCategory(currentCategory)
                }
                Log.d("MainViewModel", "loadMoreData: result empty, load next = $nextCategory")
                if (nextCategory == null) {
                    return@launch
                }
                loadMoreData(nextCategory)
            }
        }
    }

    /**
     * Rebuilds the quotation table and the category preferences, then refreshes the remote group
     * list at most once per day. home_category.json in the cache directory holds the raw remote
     * list written by the callback below, and home_display_category.json receives the built theme
     * groups. Downloaded packages sit under filesDir/download/typeId/resId. hasScrollDisplay
     * decides whether the home list is refreshed afterwards and, on the bundled path, whether the
     * table is cleared first.
     */
    fun initData(hasScrollDisplay: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            val application = getApplication<Application>()
            val localData =
                File.separator + "home_category.json"
            val contentFile = application.cacheDir.toString() + localData

            // A missing or empty cache file sends the code to the bundled config.
            val contentText = FileUtils.readFileText(contentFile)
            val hasNullSdkData = TextUtils.isEmpty(contentText)

            // Dates are compared as yyyy-MM-dd strings in the default locale and time zone, so the
            // first run on a new calendar day fetches again.
            val dateStr =
                SimpleDateFormat("yyyy-MM-dd").format(Date()).toString()
            val hasSaveTextData =
                AppSpUtils.getStringOrEmpty("save_text_group_date") == dateStr
            var hasDownPackage = false
            Log.e("MainViewModel", "hasNullSdkData:${hasNullSdkData}")
            if (hasNullSdkData) {
                val themeGroups = loadConfigCategories(application)
                val result = JsonParser.toJson(themeGroups)

                FileUtils.writeTextToFile(
                    result,
                    "${application.cacheDir}${File.separator}home_display_category.json"
                )

                val insertData = themeGroups.toCtItems()
                Log.e(
                    "MainViewModel",
                    "insert----${insertData.size} fromMain:${hasScrollDisplay}"
                )
                // Flags from existing rows are copied onto new items with the same cId:
                // hasDeleted, hasCollected and hasShared from getSpecialData rows, and updateTime
                // and theme from history rows. Example: a new item with cId 7 and a special row
                // with cId 7 and hasCollected true ends up collected after the rebuild.
                if (hasScrollDisplay) {
                    val selfQuoteData = dao.getSpecialData()
                    val hasChosenData = dao.getHistoryData()
                    insertData.forEach { curItem ->
                        selfQuoteData.forEach { selfItem ->
                            if (curItem.cId == selfItem.cId) {
                                curItem.hasDeleted = selfItem.hasDeleted
                                curItem.hasCollected = selfItem.hasCollected
                                curItem.hasShared = selfItem.hasShared
                            }
                        }
                        hasChosenData.forEach { selfItem ->
                            if (curItem.cId == selfItem.cId) {
                                curItem.updateTime = selfItem.updateTime
                                curItem.theme = selfItem.theme
                            }
                        }
                    }
                    // Self-quote rows are read before clear and inserted after the built-in items,
                    // so quotes the user wrote survive the rebuild.
                    val transList = dao.getSelfQuoteData()
                    dao.clear()
                    dao.insertAll(insertData)
                    dao.insertAll(transList)
                    refreshMainData()
                } else {
                    // Without hasScrollDisplay, the built-in items are added to the existing rows
                    // with no clear and no flag merge.
                    dao.insertAll(insertData)
                }
            } else {
                val categoryData =
                    JsonParser.parseList(
                        contentText,
                        ResourceGroup::class.java
                    ).toMutableList()
                val allCategories = ArrayList<String>()
                val dstData = ArrayList<ThemeGroup>()
                val pairs = LinkedHashMap<String, Pair<Int, String>>()
                categoryData.forEach { group ->
                    val themeItems = ArrayList<ThemeItem>()
                    group.resourceList.forEach { resource ->
                        val path =
                            "${application.filesDir.absolutePath}/download/${resource.resTypeId}/${resource.resId}/"
                        // The folder exists only once a package has been downloaded and unpacked
                        // there.
                        if (path.isNotEmpty() && PathValidator.exists(path)) {
                            // One retry: if content.json yields no items, the file is rewritten
                            // and parsed again, and a second failure skips the resource.
                            val themeItem = buildResourceItem(path, resource) ?: run {
                                FileUtils.rewriteFileSafely("$path/content.json")
                                buildResourceItem(path, resource)
                            }
                            // Usable items take their group's name and are marked as not built in;
                            // a single success is enough to set hasDownPackage.
                            if (themeItem != null) {
                                val themeName = group.showName.getENLanguageName()
                                themeItem.setShowName(themeName)
                                themeItem.isBuiltIn = false
                                themeItems.add(themeItem)
                                hasDownPackage = true
                            }
                        } else {
                            // packages are queued here only when today's group list is already saved
                            if (hasSaveTextData && !TextUtils.isEmpty(resource.packageUrl)) {
                                // Keyed by resource id, so a resource listed in two groups is
                                // queued once, with the type and URL seen last.
                                pairs[resource.resId.toString()] =
                                    Pair(resource.resTypeId, resource.packageUrl)
                            }
                        }

                    }
                    // A group is added even when none of its resources were usable, so
                    // all_category lists every cached group.
                    val themeName = group.showName.getENLanguageName()
                    val themeGroup =
                        ThemeGroup(themeName, "", themeItems, 0, "", "")
                    allCategories.add(themeName)
                    dstData.add(themeGroup)
                }


                AppSpUtils.getPrefs().putString(
                    "all_category",
                    JsonParser.toJson(allCategories)
                )

                // The packages queued here become theme items on a later initData run, once their
                // folders exist.
                if (hasSaveTextData && pairs.isNotEmpty()) {
                    downloadPackages(pairs)
                }

                // If no package produced an item, the bundled config replaces the cached groups
                // entirely and all_category is rewritten with the bundled group names.
                if (!hasDownPackage) {
                    dstData.clear()
                    dstData.addAll(loadConfigCategories(application))
                    AppSpUtils.getPrefs().putString(
                        "all_category",
                        JsonParser.toJson(dstData.map { it.name })
                    )
                }


                val result = JsonParser.toJson(dstData)
                val contentFile = "${application.cacheDir}${File.separator}home_display_category.json"
                try {
                    val file = File(contentFile)
                    // FileOutputStream truncates an existing file, so the write replaces earlier
                    // content; any failure is only printed.
                    file.deleteOnExit()
                    file.createNewFile()
                    FileOutputStream(file).use { fos ->
                        fos.write(result.toByteArray())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }


                // All three reads happen before clear, because clear empties the table they come
                // from.
                val selfQuoteData = dao.getSpecialData()
                val hasChosenData = dao.getHistoryData()
                val transList = dao.getSelfQuoteData()
                Log.e("MainViewModel", "HistoryData size:${hasChosenData.size}")
                dao.clear()
                val combinedList = dstData.toCtItems()
                combinedList.forEach { curItem ->
                    selfQuoteData.forEach { selfItem ->
                        if (curItem.cId == selfItem.cId) {
                            curItem.hasDeleted = selfItem.hasDeleted
                            curItem.hasCollected = selfItem.hasCollected
                            curItem.hasShared = selfItem.hasShared
                        }
                    }
                    hasChosenData.forEach { selfItem ->
                        if (curItem.cId == selfItem.cId) {
                            curItem.updateTime = selfItem.updateTime
                            curItem.theme = selfItem.theme
                        }
                    }
                    // Groups unlocked by a reward video are set free again on every rebuild.
                    if (AppSpUtils.isRewardVideoUnlocked(curItem.groupName)) {
                        curItem.lockType = 0
                    }
                }
                // History and special rows go back in first and the rebuilt items after them, so
                // rows whose cId is in no current group are still kept; self-quote rows go last.
                dao.insertAll(hasChosenData)
                dao.insertAll(selfQuoteData)
                dao.insertAll(combinedList)
                dao.insertAll(transList)
                Log.e("MainViewModel", "HistoryData size:${hasChosenData.size}")
                Log.e("MainViewModel", "specialList size:${selfQuoteData.size}")
                Log.e("MainViewModel", "transList size:${combinedList.size}")
                Log.e("MainViewModel", "selfQuoteData size:${transList.size}")

                if (hasScrollDisplay) {
                    refreshMainData()
                }
            }

            // When today's list is already cached, the remote fetch is skipped; its queued
            // packages were handled above.
            if (hasSaveTextData) {
                return@launch
            }

            // Serves as both the failure and the success callback, so any list the failure path
            // passes is handled the same way; a null or empty list changes nothing.
            val successCallback: ((List<ResourceGroup>?) -> Unit) = callback@{
                // Caching the raw list and saving the date make the next initData call read it and
                // skip the fetch for the rest of the day.
                if (!it.isNullOrEmpty()) {
                    val groups = JsonParser.toJson(it)
                    val localData =
                        File.separator + "home_category.json"
                    val contentFile = application.cacheDir.toString() + localData
                    try {
                        val file = File(contentFile)
                        file.deleteOnExit()
                        file.createNewFile()
                        FileOutputStream(file).use { fos ->
                            fos.write(groups.toByteArray())
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    val dateStr = SimpleDateFormat("yyyy-MM-dd")
                        .format(Date()).toString()
                    AppSpUtils.saveDate("save_text_group_date", dateStr)
                }

                if (!it.isNullOrEmpty()) {
                    val updatePackages = LinkedHashMap<String, Pair<Int, String>>()

                    val resComponent =
                        ComponentFactory.instance.resComponent
                    if (resComponent == null) {
                        return@callback
                    }
                    it.forEach { theme ->
                        theme.resourceList.forEach { resource ->
                            if (hasNullSdkData) {
                                updatePackages[resource.resId.toString()] =
                                    Pair(resource.resTypeId, resource.packageUrl)
                            } else {
                                val path = resComponent.getRemoteResPath(
                                    application,
                                    resource.resTypeId,
                                    resource.resId.toString()
                                )
                                val state = ResourceStateManager.getResourceState(
                                    application,
                                    resource.resId.toString()
                                )
                                // A resource counts as downloaded only when its folder exists and
                                // its recorded state is ZIP_SUCCESS; a downloaded resource is
                                // queued again only when isUpdateRes reports an update, and any
                                // other resource is queued whenever it has a package URL.
                                val isDownloadSuccess =
                                    !(path.isNullOrEmpty() || !PathValidator.exists(path)) &&
                                            state?.state == ResourceDownloadState.ZIP_SUCCESS
                                if (isDownloadSuccess) {
                                    // 已下载完成
                                    val isUpdate = resComponent.isUpdateRes(
                                        application,
                                        resource.packageUrl ?: "",
                                        resource.resTypeId,
                                        resource.resId.toString()
                                    )
                                    if (isUpdate) { // 有更新
                                        if (!TextUtils.isEmpty(resource.packageUrl)) {
                                            updatePackages[resource.resId.toString()] =
                                                Pair(resource.resTypeId, resource.packageUrl)
                                        }
                                    }
                                } else { // 没下载
                                    if (!TextUtils.isEmpty(resource.packageUrl)) {
                                        updatePackages[resource.resId.toString()] =
                                            Pair(resource.resTypeId, resource.packageUrl)
                                    }
                                }
                            }
                        }
                    }
                    if (updatePackages.isNotEmpty()) {
                        downloadPackages(updatePackages)
                    }
                }
            }
            // If no resource component is registered, no fetch happens and the cached list stays
            // as it is.
            ComponentFactory.instance.resComponent?.let { resComponent ->
                resComponent.getRemoteResGroupList(
                    application,
                    1251, 1, AppSpUtils.getCountryCode() ?: "",
                    ResourceGroupFailCallback {
                        successCallback.invoke(it)
                    },
                    ResourceGroupListCallback {
                        successCallback.invoke(it)
                    }
                )
            }
        }
    }

    /**
     * Validates the saved category on the IO dispatcher, then shows it through refreshData with
     * hasScrollDisplay true. SelfQuote and Collection are used as saved. Any other name not found
     * in allCategories is replaced by General, both in preferences and for this call.
     */
    fun refreshMainData() {
        viewModelScope.launch(Dispatchers.IO) {
            // 上次在主页面选中的分类
            val category = AppSpUtils.selectedCategory
            val selectedGroupName = AppSpUtils.selectedGroup
            Log.d(
                "MainViewModel",
                "initData: category = $category, group = $selectedGroupName"
            )
            var validCategory: String? = category

            // 对自定义分类以及收藏进行处理
            if (category != "SelfQuote" &&
                category != "Collection"
            ) {
                // When a category list exists, guide categories are narrowed to those still in it,
                // keeping guide order. Example: guide [X, Y] and all [Y, Z] save guide [Y].
                val selectableCategories = AppSpUtils.allCategories
                if (selectableCategories.isNotEmpty()) {
                    val guideCategories = AppSpUtils.guideCategories
                    val validCategories = ArrayList<String>()
                    if (guideCategories.isNotEmpty()) {
                        guideCategories.forEach { gCategory ->
                            selectableCategories.forEach { selectedCategory ->
                                if (gCategory == selectedCategory) {
                                    validCategories.add(gCategory)
                                }
                            }
                        }
                        val validData = JsonParser.toJson(validCategories)
                        AppSpUtils.getPrefs().putString(
                            "guide_category",
                            validData
                        )
                    }
                } else {
                    // With no categories saved, the defaults are stored, but the local list stays
                    // empty, so the lookup below misses and General is chosen.
                    val defaultData =
                        JsonParser.toJson(DefaultCategories.categories)
                    AppSpUtils.getPrefs().putString(
                        "all_category",
                        defaultData
                    )
                }

                val selectedIndex = selectableCategories.indexOf(category)
                if (selectedIndex == -1) {
                    AppSpUtils.getPrefs().putString(
                        "selected_category",
                        "General"
                    )
                    validCategory = "General"
                }
            }
            // Marks where the category walk starts; for General, refreshData overwrites it with
            // the resolved category.
            AppSpUtils.countryCodeCache = validCategory ?: ""

            refreshData(
                validCategory ?: "General",
                selectedGroupName,
                hasScrollDisplay = true
            )
        }
    }

    /**
     * Builds theme groups from config.json and from each listed quotation's content.json, both
     * read through FileUtils.readTextFromPath. Each group takes lockType and path from its config
     * entry. Every item takes the group's name as its show name and the group's path, and is
     * marked built in. A file that parses to null throws at the !! operator.
     */
    fun loadConfigCategories(context: Context): List<ThemeGroup> {
        val file = "config.json"

        val bkContent = FileUtils.readTextFromPath(context, file)
        val themeConfig =
            JsonParser.fromJson(bkContent, Config::class.java)!!
        val dstData = ArrayList<ThemeGroup>()
        val themeGroups = ArrayList<ThemeGroup>()
        themeConfig.quotations.forEach { quotation ->
            val data = FileUtils.readTextFromPath(
                context,
                "${quotation.path}/content.json"
            )
            val themeGroup =
                JsonParser.fromJson(data, ThemeGroup::class.java)!!
            themeGroup.lockType = quotation.lockType
            themeGroup.path = quotation.path
            themeGroup.items.forEach {
                it.setShowName(themeGroup.name)
                it.path = themeGroup.path
            }
            themeGroup.items.forEach { it.isBuiltIn = true }
            themeGroups.add(themeGroup)
        }
        dstData.addAll(themeGroups)
        return dstData
    }
}
