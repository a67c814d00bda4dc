/*
 * Tracker that adds onStart and onEvent, each taking a name.
 */
package tracking

interface ReportListener : Tracker {

    fun onStart(name: String)

    fun onEvent(name: String)
}
