/*
 * A fixed list of six category names in a set order.
 */
package categories

/**
 * The categories of the quote packs bundled in assets/config.json, stored as the category list
 * while none has been saved.
 */
object DefaultCategories {
    /**
     * Read-only, and its order stays as written.
     */
    val categories: List<String> = listOf("Motivation", "Self-care", "Affirmation", "Reduce stress", "Relationship", "Self-control")
}
