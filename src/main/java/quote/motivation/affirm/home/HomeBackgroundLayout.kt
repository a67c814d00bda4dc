/*
 * Shows a theme's background in a home-screen item: an image, or a solid colour when the theme
 * gives no image, loaded through Glide into ivBg, plus a looping-free video player when the theme
 * has a video. The layout inflates once in init and creates a PlayerManager whose listener
 * receives this layout. It keeps the current item and theme, so a repeated updateTheme with the
 * same theme name only swaps the item. pausePlayback and resumePlayback toggle playWhenReady on
 * the wrapped player, and hideCoverImage lets other code hide the cover image.
 */
package quote.motivation.affirm.home

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import home.content.CtItem
import background.HomeBackgroundPlayerListener
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import databinding.LayoutHomeBackgroundItemBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util2.Logger2
import app.media.PlayerManager
import quote.motivation.affirm.R
import app.theme.Theme

class HomeBackgroundLayout @JvmOverloads constructor(
    mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_VALUE
) :  ConstraintLayout(mContext, attrs, defStyleAttr){
    val TAG = "HomeBackgroundAdapter"
    var lastDrawable: Drawable? = null
    lateinit var mMediaPlayer: PlayerManager
    var ctItem: CtItem? = null
        private set
    var iCTheme: Theme? = null
        private set
    lateinit var binding: LayoutHomeBackgroundItemBinding
    /**
     * Runs on the main thread by default; updateTheme switches its launched work to IO explicitly
     * and back to Main for view setup.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.Main)
    companion object{
        private const val DEFAULT_VALUE = 0
        fun hideCoverImage(layout: HomeBackgroundLayout){
            Logger2.error("xuan","hideCoverImage")
            layout.binding.ivBg.visibility = View.INVISIBLE
        }
    }

    init {
        // Inflated without attaching, then added by hand, so the binding is bound to exactly that
        // child view.
        val view =  LayoutInflater.from(context).inflate(R.layout.layout_home_background_item, this, false)
        addView(view)
        binding = LayoutHomeBackgroundItemBinding.bind(view)
        // Hides the playback controls, since the video is only a background.
        binding.exoPlayerView.useController = false
        // The listener is handed a reference to this layout.
        mMediaPlayer = PlayerManager(0L, true).apply {
                listener = HomeBackgroundPlayerListener(this@HomeBackgroundLayout)
            }
    }

    fun pausePlayback() {
        if(!::mMediaPlayer.isInitialized){
            return
        }
        // Two nullable levels are unwrapped, so nothing happens before a player exists; setting
        // playWhenReady to false pauses without releasing the player.
        mMediaPlayer.player?.let {
            Log.d("NetworkPlayer", "pause")
            it.player?.playWhenReady = false
        }
    }

    fun resumePlayback() {
        if(!::mMediaPlayer.isInitialized){
            return
        }
        mMediaPlayer.player?.let {
            Log.d("NetworkPlayer", "resume")
            it.player?.playWhenReady = true
        }
    }

    fun setVideoPath(path: String) {
        // Uses the current theme, which is still null before the first updateTheme.
        setupVideoPlayer(iCTheme, this, path)
    }

    /** Shows the theme's background behind the quote on screen. */
    fun applyThemeBackground(theme: Theme) {
        // Does nothing until an item has been set by updateTheme.
        ctItem?.let { updateTheme(it, theme) }
    }

    fun updateTheme(item: CtItem,theme: Theme) {
        Logger2.error("xuan","updateTheme ${item.theme}")
        // A theme with the same name as the current one only replaces the item and leaves the
        // image and video as they are.
        if(ctItem!=null && iCTheme!!.themeName == theme.themeName) {
            Logger2.error(
                "xuan", "saveTheme will not changed ${item.theme}"
            )
            ctItem = item
            return
        }
        ctItem = item
        // Shows the cover again, because hideCoverImage may have made it invisible.
        binding.ivBg.visibility = View.VISIBLE
        val path = theme.themeName
        iCTheme = theme
        Log.e("xuuwj", "themPath:${theme.path}")
                val image = theme.getBackgroundImageUrl(path!!)

                // A null image URL falls back to a drawable of the theme colour, so Glide always
                // gets something to load.
                val drawable = image ?: ColorDrawable(theme.getColor())
                // Loaded without the fade animation and at immediate priority so the new
                // background replaces the old one at once.
                Glide.with(context)
                .load(drawable)
                .apply(
                    RequestOptions()
                        .centerCrop()
                        .dontAnimate()
                        .priority(Priority.IMMEDIATE)
                )
                .into(binding.ivBg)
                if (theme.hasVideo()) {
                    // The player's URL is compared off the main thread; setup then moves back to
                    // Main because it touches views.
                    scope.launch(Dispatchers.IO) {
                        // The name is appended straight to theme.path, so the path must end with a
                        // separator: "/t/a/" gives "/t/a/bgVideo.mp4".
                        val videoPath = "${theme.path}bgVideo.mp4"
                        Log.e("xuuwj", "videoPath---$videoPath")
                        // The player is only set up again when it does not already hold this video
                        if(mMediaPlayer.url != videoPath) {
                            withContext(Dispatchers.Main) {
                                setupVideoPlayer(theme, this@HomeBackgroundLayout, videoPath)
                            }
                        }
                    }
                }else{

                    // A theme without video releases the player.
                    mMediaPlayer.release()
                }

    }

}
