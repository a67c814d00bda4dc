/*
 * A no-op theme callback, passed where a consumer is required but its result is not used.
 */
package app.actions

import app.theme.Theme

object EmptyThemeConsumer : Function1<Theme, Unit> {
    override fun invoke(it: Theme) {}
}
