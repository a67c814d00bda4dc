/*
 * One global listener learns the outcome of each sendFeedbackEmail call. onNoEmailApp fires when
 * no app handles the mailto intent or starting it fails, and onEmailIntentStarted fires once the
 * chooser is launched.
 */
package feedback

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

/**
 * Feedback by e-mail: an ACTION_SENDTO mail intent to the support address, in a chooser.
 */
object FeedbackTool {

    /**
     * Process-wide and single: assigning a new listener replaces the old one, and callbacks run on
     * the main thread.
     */
    var listener: FeedbackListener? = null

    interface FeedbackListener {
        fun onNoEmailApp()

        fun onEmailIntentStarted()
    }

    /**
     * May be called off the main thread; the intent is started on it. The body ends with the
     * user id, so support can tell reports apart.
     */
    fun sendFeedbackEmail(
        activity: Activity,
        titleRes: Int,
        content: String,
        chooserTitleRes: Int,
        userId: String,
        email: String
    ) {
        activity.runOnUiThread {
            val body = content + "\n\n" + "User: " + userId
            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email"))
                .putExtra(Intent.EXTRA_SUBJECT, activity.getString(titleRes))
                .putExtra(Intent.EXTRA_TEXT, body)
            if (intent.resolveActivity(activity.packageManager) == null) {
                listener?.onNoEmailApp()
                return@runOnUiThread
            }
            try {
                activity.startActivity(Intent.createChooser(intent, activity.getString(chooserTitleRes)))
                // Called once the chooser starts; it does not mean a mail was sent.
                listener?.onEmailIntentStarted()
            } catch (e: ActivityNotFoundException) {
                listener?.onNoEmailApp()
            }
        }
    }
}
