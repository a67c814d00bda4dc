/*
 * A checkable option row for a guide page: tapping anywhere on the view flips the checked state,
 * redraws the background and check icon, then tells the check listener the new value. setChecked
 * changes the state and redraws without calling the listener, so code setting it does not get an
 * echo. setClickListener attaches to the inner root view, which is a different view from the one
 * whose click toggles the state.
 */
package quote.motivation.affirm.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import quote.motivation.affirm.R

class AppGuidePage2CheckView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_VALUE
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated without a parent and added in init with MATCH_PARENT params, because XML layout
     * params are not applied without a parent.
     */
    val contentView: View = LayoutInflater.from(context)
        .inflate(R.layout.view_app_guide_page2_check_layout, null, false)
    private val rootLayout: ConstraintLayout
    private val contentText: TextView
    private val checkIcon: ImageView
    private var checked = false
    private var onCheckChangeListener:((Boolean)->Unit)? = null

    val content: String
        get() {
            return contentText.text.toString()
        }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    init {
        addView(contentView,LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT))
        rootLayout = contentView.findViewById(R.id.root)
        contentText = contentView.findViewById(R.id.tv_app_guide_page_2_check)
        checkIcon = contentView.findViewById(R.id.iv_app_guide_page_2_check)
        // Order matters: the state flips and the view redraws before the listener is called, so
        // the listener sees the new value.
        setOnClickListener {
            checked = !checked
            refreshCheckState()
            onCheckChangeListener?.invoke(checked)
        }
    }

    /**
     * Picks both the background shape and the icon from checked, keeping the two in step.
     */
    fun refreshCheckState() {
        if (checked) {
            rootLayout.setBackgroundResource(R.drawable.shape_app_guide_page_2_checked)
            checkIcon.setImageResource(R.drawable.icon_app_guide_check)
        } else {
            rootLayout.setBackgroundResource(R.drawable.shape_app_guide_page_2_normal)
            checkIcon.setImageResource(R.drawable.icon_app_guide_check_normal)
        }
    }

    fun setClickListener(listener: OnClickListener) {
        rootLayout.setOnClickListener(listener)
    }

    fun setOnCheckChangeListener(l: ((Boolean)->Unit)?){
        onCheckChangeListener = l
    }

    fun setChecked(checked: Boolean) {
        this.checked = checked
        refreshCheckState()
        invalidate()
    }

    fun getChecked(): Boolean {
        return checked
    }

    /**
     * A null typeface keeps the current one.
     */
    fun setContent(content: String, typeface: Typeface?) {
        contentText.text = content
        if (typeface != null) {
            contentText.typeface = typeface
        }
    }

    fun getOnCheckChangeListener() = onCheckChangeListener

}
