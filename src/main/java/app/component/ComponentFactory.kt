/*
 * Holds one process-wide factory that keeps the application context, a replaceable resource
 * component and the shared bitmap pool. initFactory must run before bitmapPool is read, including
 * through BitmapPoolProvider. initFactory creates the pool synchronously. It then moves the edit
 * directory setup and a one-time import of the "app_data" SharedPreferences into MMKV onto an IO
 * coroutine. Callers get the instance through the companion, backed by a holder object.
 */
package app.component

import android.content.Context
import bitmap.BitmapPool
import com.calnonex.component.base.component.res.IResComponent
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.resource.ResComponentImpl
import app.storage.MmkvKeyValueStore
import app.storage.MmkvManager

class ComponentFactory private constructor() {

    /**
     * Set only in initFactory, and nullable until then.
     */
    private var appContext: Context? = null
    /**
     * Public and mutable, so a module can install its own implementation, and getResComponent
     * returns whichever value is current.
     */
    var resComponent: IResComponent? = null
    /**
     * Reading this before initFactory assigns it throws UninitializedPropertyAccessException, and
     * BitmapPoolProvider's getter is exposed to the same risk.
     */
    lateinit var bitmapPool: BitmapPool

    /**
     * Creates a component on first use when no module registered one, and reuses it after that.
     * This check is not synchronized, so two threads calling at once could each create one.
     */
    @JvmName("obtainResComponent")
    fun getResComponent(): IResComponent {
        if (resComponent == null) {
            resComponent = ResComponentImpl()
        }
        return resComponent!!
    }

    fun initFactory(context: Context) {
        // The application context is kept rather than the argument, because this singleton lives
        // for the whole process.
        appContext = context.applicationContext
        // This runs before the coroutine below, which reads MmkvManager's appContext to open the
        // old preferences.
        MmkvManager.getInstance().initialize(context)
        // init bitmap pool
        appContext?.let {
            // The size argument works out to 20 * 1024 * 1024 = 20,971,520.
            bitmapPool = BitmapPool.getInstance(
                context,
                20 * 1024 * 1024,
            )
            // init edit save path and migrate the old preferences into MMKV once
            CoroutineScope(Dispatchers.IO).launch {
                val filePath = appContext!!.filesDir.absolutePath + "/edit/"
                val file = File(filePath)
                if (!file.exists()) {
                    file.mkdirs()
                }
                MmkvKeyValueStore("app_data")
                    .apply {
                        // The migration flag lives in the same "app_data" store under
                        // migrationKeyPrefix + "app_data", so each later start skips the import
                        // once it has succeeded.
                        val hasMigrated = getBoolean(migrationKeyPrefix + "app_data", false)
                        if (!hasMigrated) {
                            val sharedPreferences =
                                MmkvManager.getInstance().appContext
                                    ?.getSharedPreferences(
                                        "app_data",
                                        Context.MODE_PRIVATE,
                                    )
                            // The flag is written only after an import attempt, so a null
                            // MmkvManager context leaves it unset and the migration is tried again
                            // on the next initFactory call.
                            if (sharedPreferences != null) {
                                mmkv?.importFromSharedPreferences(sharedPreferences)

                                //标记已经迁移过了
                                putBoolean(migrationKeyPrefix + "app_data", true)
                            }
                        }
                    }
            }
        }
    }

    companion object {
        val instance = ComponentFactoryHolder.factory
    }

    /**
     * A JVM class initializer creates factory on first access to this holder, so exactly one
     * ComponentFactory exists.
     */
    object ComponentFactoryHolder {
        val factory = ComponentFactory()
    }

}
