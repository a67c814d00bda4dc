/*
 * Keeps one NetworkPlayer and remembers its position and playing state across release and start.
 * release saves both values, frees the player and clears url, so url must be set again before the
 * next start.
 */
package app.media

import android.content.Context
import app.player.NetworkPlayer
import app.player.NetworkPlayerListener
import app.util2.Logger2

class PlayerManager(
	var position: Long, var wasPlaying: Boolean
) {
	var url: String? = null
	var player: NetworkPlayer? = null
	var listener: NetworkPlayerListener? = null

	fun start(context: Context, restart: Boolean, volume: Float = 1f) {
		Logger2.debug("ExoPlayerManager", "start -- restart: $restart -- $player ")
		// Volume, repeat mode and listener are applied only when the player is created, so a later
		// start ignores a new volume.
		if (player == null) {
			player = NetworkPlayer(context)
			player!!.player?.repeatMode = 1
			player!!.player?.volume = volume
			player!!.setListener(listener)
		}
		player?.setPlayWhenReady(wasPlaying || restart)
		if (restart) position = 0
		val url = this.url
		// setDataSource runs only when url differs from the loaded path, so a repeated start on
		// the same url only seeks.
		if (url != player?.currentPath) player?.setDataSource(this.url, true)
		if (wasPlaying) {
			player?.play()
			player?.seekTo(position)
		} else {
			player?.seekTo(position)
		}
	}

	fun release() {
		if (player == null) return
		Logger2.debug("ExoPlayerManager", "stop $player")
		position = player?.player?.currentPosition ?: 0L
		wasPlaying = player?.player?.isPlaying ?: false
		player?.release()
		player = null
		url = null
	}
}
