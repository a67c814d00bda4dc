/*
 * Declares the two Application-level hooks each component module implements, plus one shared
 * registry of modules.
 */
package app.component

import android.app.Application

/**
 * 组件模块的初始化接口
 */
interface ModuleInitializer {
    object ModuleRegistry
    {
        // Unlike moduleNames, this list accepts the same constant twice.
        val modules: MutableList<ComponentApplication> = ArrayList()

        /**
         * 这里用set 防止重复添加
         */
        val moduleNames: MutableSet<String> = mutableSetOf()
    }

    fun initModuleApp(application: Application)

    fun initModuleData(application: Application)
}
