package app.media

/**
 * Three states of one download; no transition logic lives here.
 */
enum class DownloadStatus {
	SUCCESS, FAILED,
	DOWNLOADING
}
