/*
 * Builds the rate dialog from one layout and wires each button to a listener object that receives
 * the dialog, plus the activity where that listener needs it. The feedback button gets both page
 * views, so it moves between pages inside the same dialog. The submit listener receives the three
 * check boxes and the text field and reads them when tapped. The back-key and dismiss listeners
 * are set before show, so they are active from the moment the dialog appears.
 */
package helper

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.DialogBackKeyListener
import app.core.DialogDismissListener
import app.core.FeedbackSubmitListener
import app.core.ReviewClickListener
import app.core.SwitchPageListener
import callbacks.DismissCallback
import quote.motivation.affirm.R

/**
 * The rate dialog: its first page asks for a Google Play review or opens the feedback page (three
 * check boxes and a text). onClose runs when the dialog goes away, however it is closed.
 */
object RateHelper {
    @JvmStatic
    fun showRateDialog(activity: Activity, onClose: (() -> Unit)?) {
        val dialog = Dialog(activity, R.style.loading_dialog)
        dialog.setContentView(R.layout.dialog_rate_app)
        // Both pages belong to the content view set just above, so they can only be looked up
        // after setContentView.
        val ratePage = dialog.findViewById<ConstraintLayout>(R.id.rate_dialog_page_3)
        val feedbackPage = dialog.findViewById<ConstraintLayout>(R.id.rate_dialog_page_2)
        dialog.findViewById<View>(R.id.rate_dialog_rate_btn)
            .setOnClickListener(ReviewClickListener(activity, dialog))
        // The switch listener gets the rate page first and the feedback page second.
        dialog.findViewById<View>(R.id.rate_dialog_feedback_btn)
            .setOnClickListener(SwitchPageListener(ratePage, feedbackPage))
        // The check boxes and the text field are found once here, and the listener keeps these
        // references for later reads.
        dialog.findViewById<View>(R.id.rate_dialog_submit_btn).setOnClickListener(
            FeedbackSubmitListener(
                dialog.findViewById<CheckBox>(R.id.rate_dialog_feedback_quotes),
                dialog.findViewById<CheckBox>(R.id.rate_dialog_feedback_theme),
                dialog.findViewById<CheckBox>(R.id.rate_dialog_feedback_fun),
                dialog.findViewById<EditText>(R.id.rate_dialog_feedback_edit),
                dialog,
                activity
            )
        )
        dialog.setOnKeyListener(DialogBackKeyListener(dialog))
        // onClose is nullable. The callback invokes it only when one was given, but the dismiss
        // listener is installed either way.
        dialog.setOnDismissListener(DialogDismissListener(DismissCallback { onClose?.invoke() }))
        dialog.show()
    }
}
