package sticker

import android.content.Context

/**
 * Stand-in for the Lurker effects engine's event handler (native engine, cannot be had): the engine
 * reports its events to it; this one keeps the context and whether it runs for an export.
 */
class EventHandler(val context: Context, val export: Boolean)
