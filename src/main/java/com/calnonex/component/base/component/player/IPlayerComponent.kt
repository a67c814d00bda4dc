/*
 * Factory for player managers and player views that also provides a bitmap pool.
 */
package com.calnonex.component.base.component.player

import android.content.Context
import app.component.BitmapPoolProvider

interface IPlayerComponent : BitmapPoolProvider {
    fun newPlayerManager(): IPlayerManager

    fun newPlayerView(context: Context): IPlayerView
}
