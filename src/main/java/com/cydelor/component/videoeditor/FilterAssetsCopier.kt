/*
 * Copies the bundled "filters" asset folder into the app's files directory. The copy is skipped
 * when frameSticker/params.json already exists there, so that file acts as the marker of an
 * earlier copy.
 */
package com.cydelor.component.videoeditor

import android.app.Application
import app.resource.ResourceFileUtil
import java.io.File

class FilterAssetsCopier(private val application: Application) {
    private val filterRoot = application.filesDir.toString() + "/filters"

    private fun checkUnzipped(): Boolean {
        val file = File("$filterRoot/frameSticker/params.json")
        return try {
            file.exists()
        } catch (e: Exception) {
            false
        }
    }

    fun copy() {
        if (!checkUnzipped()) {
            ResourceFileUtil.copyAssets(application, "filters", filterRoot)
        }
    }
}
