package app.video

import android.content.Context
import app.encode.EncodeParam
import app.media.model.FrameInfo
import codec.pipeline.EncodeController

/** Test double for the per-mode encode controllers the codec factories create by reflection. */
class FakeEncodeController(context: Context, mode: Int) : EncodeController(context) {
    val fed = mutableListOf<FrameInfo>()
    var released = false

    init {
        encodeMode = mode
        created += this
    }

    override fun configure(encodeParams: EncodeParam) {
        this.encodeParams = encodeParams
    }

    override fun feedFrame(frameInfo: FrameInfo): Boolean = fed.add(frameInfo)

    override fun release() {
        released = true
    }

    companion object {
        val created = mutableListOf<FakeEncodeController>()
    }
}
