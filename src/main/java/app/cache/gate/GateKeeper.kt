/*
 * Immutable named boolean flag; equality compares both name and value.
 */
package app.cache.gate

data class GateKeeper(
    @JvmField val name: String,
    @JvmField val value: Boolean,
)
