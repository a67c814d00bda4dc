/*
 * A custom ConstraintLayout that builds a four-page onboarding guide from a binding layout and
 * starts the first page's entrance animation as soon as it is constructed. setUp inflates the
 * layout and caches the page images, frames, indicator and OK button in lateinit fields. It styles
 * the texts with the app typefaces and colors key words through highlightText. The first page's
 * views start hidden and offset, then fade and slide in through one AnimatorSet. The OK button's
 * dispatcher and the animation listener both get a reference to this view, and guideStep,
 * isAnimating and hasCategories are public mutable state.
 */
package quote.motivation.affirm.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.actions.ViewClickDispatcher

import app.core.AppSpUtils
import app.core.EventTracker

import app.guide.FirstGuideAnimatorListener
import app.guide.GuideStep
import app.guide.secondGuideSetup

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import app.actions.GuideViewHelper

import quote.motivation.affirm.R
import quote.motivation.affirm.databinding.ActivityAppGuideBinding

class AppGuideView : ConstraintLayout{

    private var hasStarted = false
    /**
     * Starts at the first step; nothing in this class advances it.
     */
    var guideStep: GuideStep = GuideStep.First
    lateinit var appGuideRoot: ConstraintLayout
    lateinit var reminderTimeAdjustView: ReminderTimeAdjustView
    lateinit var ivGuideFirst: ImageView
    lateinit var ivGuideSecond: ImageView
    lateinit var ivGuideThird: ImageView
    lateinit var ivGuideFour: ImageView
    lateinit var flGuideFirst: FrameLayout
    lateinit var flGuideSecond: FrameLayout
    lateinit var flGuideThird: FrameLayout
    lateinit var flGuideFour: FrameLayout
    lateinit var indicatorView: IndicatorView
    lateinit var okBtn: GuideOkBtnView
    var onFinishCallback: (() -> Unit)? = null
    /**
     * Public read but private write, so setMainView is the only way to assign it from outside.
     */
    var mainView: View? = null
        private set
    private var textReady = false
    val checkViews = mutableListOf<AppGuidePage2CheckView>()
    /** True when the check views show the saved categories rather than the fixed guide texts. */
    var hasCategories = false
    /** Set while a step's animation runs; its listener clears it. */
    var isAnimating = false

    companion object {
        const val START_INDEX = 0
    }

    /**
     * Only the XML-inflation constructor exists, so the layout, the field lookups and the entrance
     * animation all run while the view is being created.
     */
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs, 0) {
        setUp(context)
    }

    /**
     * setup layout and views
     */
    private fun setUp(context: Context) {
        // inflating through the binding fails early if a required view is missing
        val view =
            ActivityAppGuideBinding.inflate(LayoutInflater.from(context), this, false).root


        // The root is inflated unattached and then added with match-parent params, so it fills
        // this view whatever the layout's own root params say.
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        appGuideRoot = findViewById(R.id.app_guide_root)
        reminderTimeAdjustView = findViewById(R.id.adjustReminderContainCl)
        ivGuideFirst = findViewById(R.id.iv_guide_first)
        ivGuideSecond = findViewById(R.id.iv_guide_second)
        ivGuideThird = findViewById(R.id.iv_guide_third)
        ivGuideFour = findViewById(R.id.iv_guide_four)
        flGuideFirst = findViewById(R.id.fl_guide_first)
        flGuideSecond = findViewById(R.id.fl_guide_second)
        flGuideThird = findViewById(R.id.fl_guide_third)
        flGuideFour = findViewById(R.id.fl_guide_four)
        indicatorView = findViewById(R.id.guide_indicator)
        // Four pages, matching the four image and frame pairs above.
        indicatorView.setTotalIndex(4)
        okBtn = findViewById(R.id.gob_btn)
        okBtn.setClickListener(
            ViewClickDispatcher(
                this,
                4
            )
        )
        val guideText1 = findViewById<TextView>(R.id.tv_app_guide_text_1)
        val affirmText = findViewById<TextView>(R.id.affirm_me_tv)
        guideText1.typeface = AppSpUtils.getDefaultTypeface()
        affirmText.typeface = AppSpUtils.getDefaultTypeface()
        // Colors the app name inside the welcome sentence; textReady is set only after this
        // succeeds.
        highlightText(context.getString(R.string.guide_welcome), context.getString(R.string.app_name), guideText1)
        textReady = true
        val context = context
        val distance = GuideViewHelper.resolveGuideValue(this, "context", 40f).toFloat()
        val rightImageView = ivGuideFirst
        // Alpha and offset are set before the animators exist, so the image does not show at its
        // final place before the animation starts.
        rightImageView.alpha = 0.0f
        rightImageView.translationX = distance
        // Every animator below goes from its hidden or offset value to the resting value (alpha 1,
        // translation 0).
        val alphaAnimator1 = ObjectAnimator.ofFloat(ivGuideFirst, "alpha", 0f, 1f).apply {
            duration = 500
        }
        val rightAnimator = ObjectAnimator.ofFloat(ivGuideFirst, "translationX", distance, 0f).apply {
            duration = 500
            startDelay = 200
        }

        val context2 = context
        val dpToPx = GuideViewHelper.resolveGuideValue(this, "context2", 60f).toFloat()
        val textView = findViewById<TextView>(R.id.tv_app_guide_text_1)
        val constraintLayout = findViewById<ConstraintLayout>(R.id.cl_app_guide_first_text_container)
        textView.alpha = 0.0f
        constraintLayout.translationY = dpToPx
        val alphaAnimator2 = ObjectAnimator.ofFloat(textView, "alpha", 0f, 1f).apply {
            duration = 500
        }
        val translationY = ObjectAnimator.ofFloat(constraintLayout, "translationY", dpToPx, 0f)

        val indicatorView = indicatorView
        indicatorView.alpha = 0.0f
        val dpToPx2 = GuideViewHelper.resolveGuideValue(this, "context", 30f).toFloat()
        indicatorView.translationY = dpToPx2

        val alphaAnimator3 = ObjectAnimator.ofFloat(indicatorView, "alpha", 0f, 1f)
        val translationY2 = ObjectAnimator.ofFloat(indicatorView, "translationY", dpToPx2, 0f)

        val guideOkBtnView = okBtn
        guideOkBtnView.alpha = 0.0f
        val alphaAnimator4 = ObjectAnimator.ofFloat(guideOkBtnView, "alpha", 0f, 1f).apply {
            startDelay = 200
        }

        val imageView = findViewById<ImageView>(R.id.iv_app_guide_1_2)
        imageView.alpha = 0.0f
        val alphaAnimator5 = ObjectAnimator.ofFloat(imageView, "alpha", 0f, 1f).apply {
            startDelay = 300
        }

        val animatorSet = AnimatorSet()
        // All eight animators start together; the ones with a startDelay (200 or 300 ms) begin
        // that much later.
        animatorSet.playTogether(
            alphaAnimator1, rightAnimator,
            alphaAnimator2, translationY, alphaAnimator5,
            alphaAnimator3, translationY2, alphaAnimator4
        )
        // The set's duration is applied to every child animator, so each child runs 1000 ms rather
        // than its own 500 ms. A child with a 200 ms delay ends at 1200 ms.
        animatorSet.duration = 1000

        // Added before start so the listener sees the animation's start and end callbacks.
        animatorSet.addListener(FirstGuideAnimatorListener(this@AppGuideView))
        animatorSet.start()
        EventTracker.logEvent("welcome_1_show")

        // Dispatchers.Main dispatches the coroutine to the main thread's queue. secondGuideSetup
        // therefore runs after this constructor returns, not inline.
        CoroutineScope(Dispatchers.Main).launch { secondGuideSetup() }
        ivGuideFour.setImageResource(R.drawable.app_guide_banner_4)

        val titleTv = findViewById<TextView>(R.id.widget_guide_title)
        titleTv.typeface = AppSpUtils.getBoldTypeface()
        val detail1 = findViewById<TextView>(R.id.widget_guide_detail_first)
        detail1.typeface = AppSpUtils.getDefaultTypeface()
        val str = context.getString(R.string.guide_widget_detail_1)
        val string = context.getString(R.string.guide_widget_detail_1_value)

        // Each widget detail sentence gets its value string colored; detail 2 and 3 are
        // highlighted below after both their views are looked up.
        highlightText(str, string, detail1)


        val detail2 = findViewById<TextView>(R.id.widget_guide_detail_second)
        detail2.typeface = AppSpUtils.getDefaultTypeface()
        val str2 = context.getString(R.string.guide_widget_detail_2)
        val string2 = context.getString(R.string.guide_widget_detail_2_value)

        val detail3 = findViewById<TextView>(R.id.widget_guide_detail_third)
        detail3.typeface = AppSpUtils.getDefaultTypeface()
        val str3 = context.getString(R.string.guide_widget_detail_3)
        val string3 = context.getString(R.string.guide_widget_detail_3_value)
        highlightText(str2, string2, detail2)
        highlightText(str3, string3, detail3)

    }


    /**
     * Colors only the first occurrence of targetText and then replaces the view's text with the
     * span-carrying builder. For example, sourceStr "Meet Affirm" and targetText "Affirm" give
     * start 5 and end 11, which is exactly the six characters of the word.
     */
    fun highlightText(sourceStr: String, targetText: String, textView: TextView) {
        val mySpannableStringBuilder = SpannableStringBuilder(sourceStr)
        val orangeSpan =
            ForegroundColorSpan(Color.parseColor("#FF6D2C"))
        val start = sourceStr.indexOf(targetText)
        val end = start + targetText.length
        // With an inclusive-inclusive span, text later inserted at either edge of the range also
        // takes the color.
        mySpannableStringBuilder.setSpan(orangeSpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        textView.text = mySpannableStringBuilder
    }

    fun setMainView(main: View) {
        mainView = main
    }
}
