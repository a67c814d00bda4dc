/*
 * Restarts the home background video. The layout's shared player is released, given the new path
 * and started, and then its inner player is attached to the layout's player view.
 */
package quote.motivation.affirm.home

import app.theme.Theme
import app.util2.Logger2

/**
 * Plays videoPath on a loop from its start in the layout's player view; the layout's listener hides
 * the cover image once the video is ready.
 */
fun setupVideoPlayer(theme: Theme?, layout: HomeBackgroundLayout, videoPath: String) {
    Logger2.debug(layout.TAG, "setupVideoPlayer ${theme?.themeName} $videoPath")
    val player = layout.mMediaPlayer
    player.release()
    player.url = videoPath
    player.start(layout.context, true)
    layout.binding.exoPlayerView.player = player.player?.player
}
