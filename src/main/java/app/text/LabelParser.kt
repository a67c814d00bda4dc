package app.text

/**
 * Splits a quote written with word labels, "<label>word</label>", into its segments in reading
 * order. Each key is "<segment text>_<index>" (the index keeps repeated words apart), each value
 * the segment's label; text outside any tag gets defaultLabel. A text with no tags gives one
 * segment, an empty text none.
 */
object LabelParser {
    private val LABELLED = Regex("<([^<>/]+)>(.*?)</\\1>", RegexOption.DOT_MATCHES_ALL)

    @JvmStatic
    fun parseSegments(text: String?, defaultLabel: String): LinkedHashMap<String, String> {
        val segments = LinkedHashMap<String, String>()
        if (text.isNullOrEmpty()) return segments
        fun add(segment: String, label: String) {
            if (segment.isNotEmpty()) segments[segment + "_" + segments.size] = label
        }
        var last = 0
        for (match in LABELLED.findAll(text)) {
            add(text.substring(last, match.range.first), defaultLabel)
            add(match.groupValues[2], match.groupValues[1])
            last = match.range.last + 1
        }
        add(text.substring(last), defaultLabel)
        return segments
    }
}
