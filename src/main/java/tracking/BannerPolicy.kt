/*
 * Subtype of Tracker that declares no members of its own.
 */
package tracking

interface BannerPolicy: Tracker {
}
