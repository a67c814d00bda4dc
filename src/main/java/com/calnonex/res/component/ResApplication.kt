/*
 * Application for the resource module that, on creation, registers a ResComponentImpl with the
 * shared ComponentFactory and then runs a data step that only logs.
 */
package com.calnonex.res.component

import android.app.Application
import android.util.Log
import app.component.ComponentFactory
import app.component.ModuleInitializer
import app.resource.ResComponentImpl

class ResApplication : Application(), ModuleInitializer {

    private val TAG = "ResApplication"
    fun getTAG(): String {
        return TAG
    }

    override fun initModuleApp(application: Application) {
        ComponentFactory.instance.resComponent = ResComponentImpl()
    }

    override fun initModuleData(application: Application) {
        Log.d(TAG, "init Res data")
    }

    override fun onCreate() {
        super.onCreate()
        // The component is registered before the data step runs.
        initModuleApp(this)
        initModuleData(this)
    }
}
