/*
 * Persists ResourceState objects as Gson JSON strings in the MMKV store "app_data", under the key
 * "resource_download_state" followed by the resource name. Loading returns null when nothing is
 * stored, and saving quietly does nothing when the store cannot be opened.
 */
package app.resource

import android.content.Context
import android.text.TextUtils
import app.storage.MmkvKeyValueStore
import app.storage.MmkvManager
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import com.calnonex.component.base.component.res.ResourceState

object ResourceStateStore {
    @Synchronized
    fun loadResourceState(context: Context, fileName: String): ResourceState? {
        // The key must match the one saveResourceState builds from resName, e.g. name "x" uses
        // "resource_download_statex".
        val rawJson = getString(context, "resource_download_state$fileName", "")
        if (TextUtils.isEmpty(rawJson)) {
            return null
        }
        return Gson().fromJson(rawJson, ResourceState::class.java)
    }

    fun getString(context: Context?, key: String, defaultValue: String): String {
        val mmkv = if (context != null) {
            MmkvManager.getInstance()
            MmkvKeyValueStore("app_data").mmkv
        } else {
            null
        }
        return mmkv?.getString(key, defaultValue) as String
    }

    @Synchronized
    fun saveResourceState(context: Context?, state: ResourceState) {
        val resJson = Gson().toJson(state, ResourceState::class.java)
        saveString(context, "resource_download_state" + state.resName, resJson)
    }

    fun saveString(context: Context?, key: String?, value: String?) {
        // Null values or contexts are dropped without writing anything.
        if (value == null || context == null) return
        try {
            val instance = MmkvManager.getInstance()
            var mmkv: MMKV? = null
            // Opens MMKV only once the manager is initialized, initializing it from its stored app
            // context if needed; with no stored context the write is skipped.
            if (instance.isInitialized()) {
                mmkv = MMKV.mmkvWithID("app_data")
            } else {
                // Try initializing with the manager's stored context
                val managerInstance = MmkvManager.getInstance()
                val ctx = managerInstance.appContext
                if (ctx != null) {
                    managerInstance.initialize(ctx)
                    if (managerInstance.isInitialized()) {
                        mmkv = MMKV.mmkvWithID("app_data")
                    }
                }
            }
            if (mmkv != null) {
                mmkv.putString(key, value)
            }
        } catch (ignored: Exception) {}
    }
}
