/*
 * Toggles a style label on one word of the quote, then rebuilds the marked-up text and redraws the
 * preview. Labels live in the activity's selectedLabels map, keyed by word and character offset
 * and capped at five. wordCounts, keyed by a word plus its index in words, gives that word's
 * offset in the stored text.
 */
package app.actions

import android.text.TextUtils
import android.util.Log
import android.view.View
import app.interop.ValueRef
import quote.motivation.affirm.CompoundQuoteEditActivity
import quote.motivation.affirm.R

class WordStyleClickListener(
    private val activity: CompoundQuoteEditActivity,
    val view: View,
    val words: List<String>,
    private val wordStore: ValueRef<*>
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Nothing happens until a style other than position 0 is chosen, or while the editor is
        // locked.
        if (activity.selectedStyle == 0) {
            return
        }
        if (activity.isLocked) {
            return
        }
        val selected = v.isSelected
        val pos = view.tag as String
        if (selected) {
            activity.selectedLabels.remove(pos)
        } else {
            // A new key is refused once five words are labelled, but re-labelling an already
            // labelled word is still allowed.
            if (activity.selectedLabels[pos] == null && activity.selectedLabels.size >= 5) {
                val sstemplate_max_style_count = activity.resources.getString(R.string.str_over_style_count)
                val line1 = String.format(sstemplate_max_style_count, 5)
                activity.showToast(line1)
                return
            }
            activity.selectedLabels[pos] = activity.styleNames[activity.selectedStyle]
            Log.e("lmtz", "*************")
            Log.e("lmtz", "clik word:" + pos + "---" + activity.styleNames[activity.selectedStyle])
        }
        v.isSelected = !selected
        activity.wordsText = ""
        var lastPos = 0
        var count = 0
        for (wordName in words) {
            val tmppos = activity.wordCounts.get(wordName + "_" + count)!!
            val lab = activity.selectedLabels[wordName + "_" + tmppos]
            Log.e("lmtz", "wordName:" + wordName + " wordCount:" + count + " pos:" + tmppos + " lab:" + lab)
            var w = wordName
            if (!TextUtils.isEmpty(lab)) {
                w = "<$lab>$w</$lab>"
            }
            // The text between words is copied from the stored string: for "a big day" with
            // offsets 0, 2 and 6 and "big" labelled bold, the result is "a <bold>big</bold> day".
            if (tmppos == 0) {
                activity.wordsText = activity.wordsText + w
                lastPos = wordName.length
            } else {
                val interText = (wordStore.value as String).substring(lastPos, tmppos)
                activity.wordsText = activity.wordsText + interText + w
                lastPos += interText.length + wordName.length
            }
            count++
        }
        activity.wordsText = activity.wordsText + (wordStore.value as String).substring(lastPos)

        Log.e("lmz", "*********")
        Log.e("lmz", activity.wordsText)
        Log.e("lmz", "*********")

        activity.refreshPreview(activity.wordsText, wordStore.value as String, false)

        // The adapter's first item is redrawn only when the existence of any label has changed
        // since the last click.
        val isBrushSelected = activity.selectedLabels.isNotEmpty()
        if (activity.styleAdapter == null || activity.styleAdapter!!.brushSelected != isBrushSelected) {
            activity.styleAdapter?.brushSelected = activity.selectedLabels.isNotEmpty()
            activity.styleAdapter?.notifyItemChanged(0)
        }
    }

}
