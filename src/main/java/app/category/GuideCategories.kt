/*
 * A fixed list of six category names, indexed like the guide's check boxes, so box i maps to
 * categories[i].
 */
package app.category

/**
 * The categories the guide's six fixed check boxes stand for (strings guide_affirmation to
 * guide_motivation), in the order of those boxes.
 */
object GuideCategories {
    val categories: List<String> = listOf(
        "Affirmation", "Self-care", "Reduce stress", "Relationship", "Self-control", "Motivation"
    )
}
