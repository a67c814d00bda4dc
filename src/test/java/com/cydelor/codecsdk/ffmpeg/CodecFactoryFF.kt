package com.cydelor.codecsdk.ffmpeg

import android.content.Context
import app.video.FakeEncodeController

/** Test double under the FFmpeg (mode 2) factory name; the real factory wraps native encoders. */
object CodecFactoryFF {
    @JvmStatic
    fun createEncodeController(context: Context) = FakeEncodeController(context, 2)
}
