/*
 * fontDir begins with a slash, so it is appended straight onto a root path.
 */
package font

/**
 * Where downloaded fonts live and which of them the app has registered so far.
 */
object FontConfig {
    /** The fonts' type folder (resource type 1061) under the component's root. */
    const val fontDir = "/1061"

    val fontNames: List<String> = ArrayList()
}
