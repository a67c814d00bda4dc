/*
 * Returns the chosen classify name to the calling activity under the extra "select_classify", then
 * closes the activity.
 */
package app.actions

import android.content.Intent
import app.guide.SelfQuoteFragment
import quote.motivation.affirm.ClassifyDetailActivity

class ClassifySelectListener(private val activity: ClassifyDetailActivity) : SelfQuoteFragment.FragmentListener {
    override fun onClassifySelected(classifyName: String) {
        val intent = Intent()
        intent.putExtra("select_classify", classifyName)
        // -1 is Activity.RESULT_OK, so the caller reads this as a successful result.
        activity.setResult(-1, intent)
        activity.finish()
    }
}
