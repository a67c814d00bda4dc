/*
 * Ordinal 0 is Sunday, so ordinal + 1 equals the Calendar.DAY_OF_WEEK constant, which runs from 1
 * for Sunday to 7 for Saturday.
 */
package app.media

/**
 * Days of the week in Calendar order, Sunday first; resName is what a reminder's day list holds.
 */
enum class Weekday(val resName: String) {
    SUNDAY("Sunday"),
    MONDAY("Monday"),
    TUESDAY("Tuesday"),
    WEDNESDAY("Wednesday"),
    THURSDAY("Thursday"),
    FRIDAY("Friday"),
    SATURDAY("Saturday")
}
