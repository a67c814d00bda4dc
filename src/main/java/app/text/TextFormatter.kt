/*
 * Each key carries its running index, so equal text in two segments still gets two entries, and
 * insertion order follows the text.
 */
package app.text

/**
 * A quote's text marks styled words as `<label>word</label>`. split cuts it into its segments in
 * order, each keyed "segment_index" with its style label (defaultLabel for unmarked text); format
 * gives the text as shown, without the tags.
 */
object TextFormatter {
    /**
     * The backreference makes the closing tag match the opening label. Example: split("Be
     * <bold>brave</bold>!", "Default") gives "Be _0" to Default, "brave_1" to bold and "!_2" to
     * Default.
     */
    private val TAG = Regex("<([^<>/]+)>(.*?)</\\1>", RegexOption.DOT_MATCHES_ALL)

    fun split(text: String?, defaultLabel: String): LinkedHashMap<String, String> {
        val segments = LinkedHashMap<String, String>()
        if (text.isNullOrEmpty()) return segments
        var last = 0
        for (match in TAG.findAll(text)) {
            if (match.range.first > last) {
                segments[text.substring(last, match.range.first) + "_" + segments.size] = defaultLabel
            }
            segments[match.groupValues[2] + "_" + segments.size] = match.groupValues[1]
            last = match.range.last + 1
        }
        if (last < text.length) {
            segments[text.substring(last) + "_" + segments.size] = defaultLabel
        }
        return segments
    }

    /**
     * Cuts each key at its last underscore, so underscores inside the text survive.
     */
    fun format(text: String?): String =
        split(text, "Default").keys.joinToString("") { it.substring(0, it.lastIndexOf('_')) }
}
