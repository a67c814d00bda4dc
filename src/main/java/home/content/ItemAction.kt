/*
 * Tells the onAction callback which of a page's two buttons was tapped.
 */
package home.content

/**
 * What a tap on a home page's buttons asks for: Save opens the share sheet, Collected toggles the
 * quote's collected flag.
 */
enum class ItemAction {
    Save,
    Collected
}
