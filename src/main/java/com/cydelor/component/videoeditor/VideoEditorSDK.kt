/*
 * Holds process-wide video editor settings in a companion object: a debug flag, a cutout threshold
 * pair, an application context and an image edit config. trackEvent posts the event only when
 * context is set, but always logs it.
 */
package com.cydelor.component.videoeditor

import android.annotation.SuppressLint
import android.content.Context
import com.cydelor.component.videoeditor.bean.ImageEditConfig
import tracking.AsyncEvents
import app.util2.Logger2

/**
 * 视频编辑SDK
 */
class VideoEditorSDK {

    companion object {

        var isDebugMode = false


        val cutoutThreshold = Pair(0.3f, 0.5f)

        @SuppressLint("StaticFieldLeak")
        var context: Context? = null

        private var baseUrl: String? = null
        var imageConfig = ImageEditConfig()
        fun trackEvent(eventName: String, map: Map<String, String>) {
            context?.let { AsyncEvents.POSTER.postEventParams(it, eventName, map.toMutableMap()) };
            Logger2.debug("SdkEvent", "$eventName: params = $map");
        }


    }


}
