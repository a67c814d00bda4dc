/*
 * Destinations a shared item can go to, plus save, copy and dislike actions.
 */
package app.media

enum class ShareTarget {
	INS_STORY, FB_STORY, FB_REELS,
	WHATSAPP, SYSTEM, SAVE, COPY,
	MESSAGE, FB_POST_TIME, INS_FEED,
	DISLIKE, PINTEREST
}
