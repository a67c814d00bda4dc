/*
 * Declaration order is page order, so ordinal gives a page's position.
 */
package app.guide

/** The first-run guide's pages, in order; End is the reminder page. */
enum class GuideStep {
    First, Second, Third, End
}
