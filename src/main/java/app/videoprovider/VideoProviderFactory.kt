/*
 * Creates a new VideoDecoderProvider for every request, ignoring index and passing hardwareMode on
 * as the provider's looping and speed flag.
 */
package app.videoprovider

import android.content.Context
import com.cydelor.render.provider.IProviderCallback
import com.cydelor.render.provider.IVideoProvider

class VideoProviderFactory(private val context: Context, private val hardwareMode: Boolean) :
    IProviderCallback {
    override fun createVideoProvider(index: Int): IVideoProvider = VideoDecoderProvider(context, hardwareMode)
}
