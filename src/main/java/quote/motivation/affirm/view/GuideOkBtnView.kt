/*
 * A guide "OK" button built from an inflated layout: the text gets the bold typeface from
 * AppSpUtils, and the text, background and arrow views are public so callers can change them.
 * Clicks set through setClickListener go to the background view, not to this outer view.
 */
package quote.motivation.affirm.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.AppSpUtils
import quote.motivation.affirm.R

class GuideOkBtnView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs, 0) {
    /**
     * Inflated without a parent and added in init with MATCH_PARENT params.
     */
    private val contentView: View = LayoutInflater.from(context)
        .inflate(R.layout.view_guide_ok_btn_layout, null, false)
    val okText: TextView
    val bgLayout:ConstraintLayout
    val arrowIcon:ImageView

    init {
        addView(contentView, LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT))
        val rootLayout:ConstraintLayout = contentView.findViewById(R.id.view_guide_ok_btn_root)
        okText = contentView.findViewById(R.id.tv_app_guide_ok)
        okText.typeface = AppSpUtils.getBoldTypeface()
        bgLayout = contentView.findViewById(R.id.view_app_guide_bg)
        arrowIcon = contentView.findViewById(R.id.iv_guide_arrow_next)
    }

    fun setClickListener(listener: OnClickListener) {
        bgLayout.setOnClickListener(listener)
    }

}
