/*
 * Receives preview playback events: progress, resources ready, play, resume, pause, stop, ready,
 * and errors that carry the SDK SPSlideView.
 */
package com.calnonex.component.base.component.player

import com.cydelor.slideplayersdk.view.SPSlideView

interface IPreviewCallback {

    fun onSlidePlayProgress(id: Int, pos: Float, progress: Long)

    fun onSlideLoadResReady()

    fun onSlidePlay()

    fun onSlideResume()

    fun onSlidePause()

    fun onSlideStop()

    fun onSlideError(slideView: SPSlideView?, errorCode: Int, errorInfo: String?)

    fun onSlideReady()
}
