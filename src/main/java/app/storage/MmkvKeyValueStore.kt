/*
 * Every call goes through the nullable mmkv, which is set once at construction, so a store created
 * before MmkvManager.initialize stays inert for its whole lifetime, even after MMKV starts.
 */
package app.storage

import com.tencent.mmkv.MMKV
import json.JsonParser

/**
 * One MMKV file by id. Reads give the default and writes are dropped while MMKV is not started.
 */
class MmkvKeyValueStore(id: String) {
    val mmkv: MMKV? = if (MmkvManager.isInitialized()) MMKV.mmkvWithID(id) else null

    /** Prefix of the flag that marks an old SharedPreferences file as imported. */
    val migrationKeyPrefix = "hasMigrate_"

    fun getBoolean(key: String, defValue: Boolean): Boolean = mmkv?.getBoolean(key, defValue) ?: defValue

    fun putBoolean(key: String, value: Boolean) {
        mmkv?.putBoolean(key, value)
    }

    fun getInt(key: String, defValue: Int): Int = mmkv?.getInt(key, defValue) ?: defValue

    fun putInt(key: String, value: Int) {
        mmkv?.putInt(key, value)
    }

    /**
     * The Elvis fallback also gives defValue when MMKV returns null.
     */
    fun getString(key: String, defValue: String?): String? = mmkv?.getString(key, defValue) ?: defValue

    fun putString(key: String, value: String?) {
        mmkv?.putString(key, value)
    }

    /** Stores the object as JSON. */
    fun putObject(key: String, value: Any) {
        // Goes through putString, so the JSON is dropped as well while MMKV is not started.
        putString(key, JsonParser.toJson(value))
    }
}
