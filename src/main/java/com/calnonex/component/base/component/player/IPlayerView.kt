/*
 * Empty marker type that setPlayerView accepts as the display target.
 */
package com.calnonex.component.base.component.player

interface IPlayerView
