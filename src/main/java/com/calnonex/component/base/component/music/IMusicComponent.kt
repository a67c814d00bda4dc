/*
 * Declares a music component contract: setting, exporting and creating configs, starting, pausing,
 * resuming, seeking in milliseconds and releasing playback, querying a list through a
 * FragmentActivity, clipping a path between start and end, mute, loop, a clip suffix, and two
 * callbacks.
 */
package com.calnonex.component.base.component.music

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.component.BitmapPoolProvider

interface IMusicComponent : BitmapPoolProvider {

    fun setMusicConfig(config: IMusicConfig)

    fun exportConfig(): IMusicConfig

    fun newMusicConfig(): IMusicConfig

    fun startPlay(context: Context)

    fun resumePlay()

    fun pausePlay()

    fun release()

    fun seekTo(millis: Long)

    fun queryMusicList(activity: FragmentActivity)

    fun clipMusic(context: Context, musicPath: String, start: Long, end: Long)

    fun getMediaDuration(path: String): Long

    fun setMute(isMute: Boolean)

    fun setLoop(isLoop: Boolean)

    fun setClipSuffix(suffix: String)

    fun setMusicLoadCallback(callback: IMusicLoadCallback)

    fun setMusicCallback(musicCallback: IMusicCallback)

    /**
     * The player is nullable, so callers must handle a missing one.
     */
    fun getAudioPlayer(): IAudioPlayer?
}
