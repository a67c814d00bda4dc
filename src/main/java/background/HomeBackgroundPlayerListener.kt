/*
 * Passes a network player's ready event on to the home background layout.
 */
package background

import app.player.NetworkPlayerListener
import quote.motivation.affirm.home.HomeBackgroundLayout

/**
 * Hides the layout's cover image once its theme video is ready to play.
 */
class HomeBackgroundPlayerListener(private val layout: HomeBackgroundLayout) : NetworkPlayerListener {
    /**
     * Calls the layout's static helper with the layout held since construction.
     */
    override fun onPlaybackReady() {
        HomeBackgroundLayout.hideCoverImage(layout)
    }
}
