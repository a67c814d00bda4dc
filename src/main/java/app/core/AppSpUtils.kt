/*
 * A settings holder made only of companion members. Each accessor opens the MMKV store "app_data"
 * and reads or writes one key, and lists and objects are stored as JSON strings through
 * JsonParser. A few in-memory fields (widget items, widget themes, the country cache and the
 * default font) last only as long as the process. initConfig preloads the default font, so later
 * getDefaultTypeface calls return the cached Typeface.
 */
package app.core

import android.graphics.Typeface
import app.media.TimeSlot
import app.media.Weekday
import app.storage.MmkvKeyValueStore
import app.theme.ScheduleItem
import app.theme.Theme
import font.typeface.FontLoader
import home.content.CtItem
import json.JsonParser
import kotlinx.coroutines.runBlocking
import quote.motivation.affirm.MainApplication

/**
 * The app's settings, kept in the MMKV file "app_data": VIP state, selections, unlocks, the
 * reminder schedule, widget content and the app's fonts.
 */
class AppSpUtils {
    companion object {
        private const val DEFAULT_FONT = "fonts/Lato-Regular-2.ttf"

        /**
         * This caches the result of getDefaultTypeface. If loading gives null, it stays null and
         * the next call tries again.
         */
        private var defaultFont: Typeface? = null

        /** The quote shown in the widgets, while the app runs. */
        val widgetItemList: MutableList<CtItem> = ArrayList()

        /** The themes the widgets may use, while the app runs. */
        var widgetThemeList: List<Theme> = ArrayList()
            private set

        /** The category where the endless feed started, while the app runs. */
        var countryCodeCache: String = ""

        /**
         * A new store wrapper is built on every call. All callers pass the same file name, so they
         * share the same stored data.
         */
        fun getPrefs(): MmkvKeyValueStore = MmkvKeyValueStore("app_data")

        /**
         * Gives the empty string both for a missing key and for a stored null.
         */
        fun getStringOrEmpty(key: String): String = getPrefs().getString(key, "") ?: ""

        fun saveDate(key: String, date: String) {
            getPrefs().putString(key, date)
        }

        fun isVip(defValue: Boolean): Boolean = getPrefs().getBoolean("is_vip", defValue)

        fun setVip(vip: Boolean) {
            getPrefs().putBoolean("is_vip", vip)
        }

        /**
         * Reads true until something writes false under key_first_user.
         */
        fun isFirstUser(): Boolean = getPrefs().getBoolean("key_first_user", true)

        /** The watermark goes on shared quotes of non-VIP users while its switch is on. */
        fun needWatermark(): Boolean = !isVip(false) && isWatermarkTagEnabled()

        fun isWatermarkTagEnabled(): Boolean = getPrefs().getBoolean("switch_watermark_tag", true)

        /**
         * There is one flag per resource name; for example, the name "ocean" uses the key
         * reward_unlocked_ocean.
         */
        fun isRewardVideoUnlocked(name: String): Boolean = getPrefs().getBoolean("reward_unlocked_$name", false)

        fun setRewardVideoUnlocked(name: String, unlocked: Boolean) {
            getPrefs().putBoolean("reward_unlocked_$name", unlocked)
        }

        fun getSelectedTheme(): String? = getPrefs().getString("selected_theme", "")

        /**
         * A theme picked on the theme screen becomes the widgets' theme too (as the home's theme does
         * when the app is left); its name is recorded by MainActivity.onThemeChanged, which skips a
         * theme already recorded.
         */
        fun setSelectedTheme(theme: Theme) {
            // Saved under selected_widget_theme, the same key that selectedWidgetTheme reads back
            // through JsonParser.
            getPrefs().putObject("selected_widget_theme", theme)
        }

        var selectedCategory: String
            get() = getStringOrEmpty("selected_category")
            set(value) = getPrefs().putString("selected_category", value)

        val selectedGroup: String
            get() = getStringOrEmpty("selected_group")

        /**
         * The list is parsed afresh on every read, so changes to the returned list are never
         * written back to the store.
         */
        val allCategories: MutableList<String>
            get() = JsonParser.parseList(getStringOrEmpty("all_category"), String::class.java).toMutableList()

        val guideCategories: MutableList<String>
            get() = JsonParser.parseList(getStringOrEmpty("guide_category"), String::class.java).toMutableList()

        /** The device's country as the last sync stored it. */
        fun getCountryCode(): String = getStringOrEmpty("country_code")

        /** The reminder schedule; until one is saved, 10 reminders a day from 9:00 to 21:00 and none planned. */
        fun getTimeInfo(): ScheduleItem = JsonParser.fromJson(getStringOrEmpty("key_set_time_info"), ScheduleItem::class.java)
            ?: ScheduleItem(TimeSlot.AM_9_0, TimeSlot.PM_9_0, 10, Weekday.values().map { it.resName }.toMutableList(), ArrayList())

        fun setWidgetThemes(themes: List<Theme>) {
            // The list is copied, so later changes to the caller's list do not reach the widgets.
            widgetThemeList = ArrayList(themes)
        }

        val selectedWidgetTheme: Theme?
            get() = JsonParser.fromJson(getStringOrEmpty("selected_widget_theme"), Theme::class.java)

        fun getWidgetItem(): CtItem? = JsonParser.fromJson(getStringOrEmpty("selected_widget_ctitem"), CtItem::class.java)

        /** Loads the app's fonts from the assets. */
        fun initConfig() {
            getDefaultTypeface()
        }

        fun getDefaultTypeface(): Typeface? {
            if (defaultFont == null) {
                // runBlocking makes the calling thread wait for FontLoader, so the first call pays
                // for a font load on whichever thread makes it.
                defaultFont = runBlocking { FontLoader.Instance.getTypeFace(MainApplication.context, DEFAULT_FONT) }
            }
            return defaultFont
        }

        /**
         * A bold style is derived from the default font on every call; the result is not cached.
         */
        fun getBoldTypeface(): Typeface? = Typeface.create(getDefaultTypeface(), Typeface.BOLD)
    }
}
