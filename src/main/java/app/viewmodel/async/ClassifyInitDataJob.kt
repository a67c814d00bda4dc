/*
 * Builds the category list for the classify screen. It reads cached categories from
 * home_display_category.json and puts fixed General, Collection and SelfQuote entries in front of
 * them, then posts the result to classifyLiveData. The Collection and SelfQuote entries appear
 * only when the DAO returns saved collections or self-written quotes.
 */
package app.viewmodel.async

import app.core.FileUtils
import app.theme.ThemeGroup
import json.JsonParser
import quote.motivation.affirm.viewmodels.ClassifyViewModel

class ClassifyInitDataJob(private val viewModel: ClassifyViewModel) {

    suspend fun invoke() {
        val collections = viewModel.dao.value.getCollectionData()
        val selfQuotes = viewModel.dao.value.getSelfQuoteData()

        val parsedList = run {
            val json = FileUtils.readFileText(
                "${viewModel.context.cacheDir}${java.io.File.separator}home_display_category.json"
            )
            JsonParser.parseList(json, ThemeGroup::class.java).toMutableList()
        }

        parsedList.apply {
            val defaultPath = "quotations/General"
            val defaultCategory = ThemeGroup(
                "General",
                "thumbnail.jpg",
                ArrayList(),
                0,
                "1.0",
                defaultPath
            )
            // Each add(0, ...) shifts earlier entries to the right. With both DAO lists non-empty,
            // the posted order is SelfQuote, Collection, General, then the parsed categories; with
            // both empty, General comes first.
            add(0, defaultCategory)

            if (collections.isNotEmpty()) {
                val collectionPath = "quotations/Collection"
                val collectionCategory = ThemeGroup(
                    "Collection",
                    "thumbnail.jpg",
                    ArrayList(),
                    0,
                    "1.0",
                    collectionPath
                )
                add(0, collectionCategory)
            }

            if (selfQuotes.isNotEmpty()) {
                val selfQuotePath = "quotations/SelfQuote"
                val selfQuoteCategory = ThemeGroup(
                    "SelfQuote",
                    "thumbnail.jpg",
                    ArrayList(),
                    0,
                    "1.0",
                    selfQuotePath
                )
                add(0, selfQuoteCategory)
            }

            viewModel.classifyLiveData.postValue(this)
        }
    }
}
