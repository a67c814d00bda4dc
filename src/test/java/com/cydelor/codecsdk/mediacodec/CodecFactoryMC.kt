package com.cydelor.codecsdk.mediacodec

import android.content.Context
import app.video.FakeEncodeController

/** Test double under the MediaCodec (mode 1) factory name that CodecFactory resolves. */
object CodecFactoryMC {
    @JvmStatic
    fun createEncodeController(context: Context) = FakeEncodeController(context, 1)
}
