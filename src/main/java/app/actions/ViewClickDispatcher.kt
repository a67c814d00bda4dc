/*
 * Routes clicks to different screens through one listener class, choosing the behaviour from an
 * integer kind fixed at construction and casting target to the type that kind expects. Kinds 0 to
 * 3 act on the main, theme, history and history fragment screens. Kind 4 drives an onboarding
 * guide as a state machine: each tap plays a slide animation, moves guideStep forward, logs an
 * event and finally saves the chosen categories and reminder schedule. Any other kind raises the
 * message count on a reminder time view. A kind paired with a target of the wrong type throws
 * ClassCastException on the first click.
 */
package app.actions

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import app.category.GuideCategories
import app.core.AppSpUtils
import app.core.EventTracker
import app.guide.FourthGuideAnimatorListener
import app.guide.GuideDismissAnimatorListener
import app.guide.GuideStep
import app.guide.SecondGuideAnimatorListener
import app.guide.ThirdGuideAnimatorListener
import app.history.HistorySelfQuoteFragment
import app.history.clearHistoryCoroutine
import app.util2.DensityUtil
import json.JsonParser
import kotlinx.coroutines.launch
import quote.motivation.affirm.MainActivity
import quote.motivation.affirm.R
import quote.motivation.affirm.ThemeDetailActivity
import quote.motivation.affirm.history.HistoryActivity
import quote.motivation.affirm.view.AppGuideView
import quote.motivation.affirm.view.ReminderTimeAdjustView
import quote.motivation.affirm.view.ViewWrapper
import quote.motivation.affirm.work.PushNotifierWork
import java.util.concurrent.TimeUnit

/**
 * target is typed Any, so the kind value alone decides which cast runs; kinds 0 to 4 are listed
 * explicitly and every other integer falls through to the ReminderTimeAdjustView branch.
 */
class ViewClickDispatcher(val target: Any, val kind: Int): View.OnClickListener {

    /**
     * The clicked view v is never read; the result depends only on kind and the current state of
     * target.
     */
    override fun onClick(v: View) {
        when (kind) {
            // A click while the activity reports loading does nothing, so the share view stays
            // visible until loading ends.
            0 -> {
                (target as MainActivity).apply {
                    if (!isLoading()) {
                        hideShareView()
                    }
                }
            }
            // The overlay is hidden first, then the theme is refreshed, both on every click.
            1 -> {
                (target as ThemeDetailActivity).apply {
                    hideOverlay()
                    refreshTheme()
                }
            }
            // Finishes the history screen with a null result and a false flag.
            2 -> {
                (target as HistoryActivity).apply {
                    finishWithResult(null, false)
                }
            }
            3 -> {
                (target as HistorySelfQuoteFragment).apply {
                    // The fragment's context is cast to HistoryActivity, so this branch throws if
                    // the fragment is hosted anywhere else or is detached with a null context.
                    if (!(context as HistoryActivity).isDoubleClick()) {
                        // With no selected items the click is a no-op: nothing is added to the
                        // widget list and no coroutine starts.
                        if (listAdapter.selectedItems.isNotEmpty()) {

                            // Both lists are copied with toMutableList before the coroutine
                            // starts, so changes the adapter makes afterwards do not alter what
                            // clearHistoryCoroutine receives.
                            val oldList = listAdapter.items.toMutableList()
                            val selectedList = listAdapter.selectedItems.toMutableList()
                            (AppSpUtils.widgetItemList as ArrayList<Any?>).addAll(selectedList)
                            // Launched in the fragment's lifecycleScope, so the work is cancelled
                            // if the fragment's lifecycle is destroyed before it finishes.
                            lifecycleScope.launch {
                                clearHistoryCoroutine(oldList, selectedList, this@apply)
                            }

                        }
                    }
                }
            }
            // Kind 4 walks the guide through First, Second, Third and then the final branch, one
            // step per tap.
            4 -> {
                (target as AppGuideView).apply {
                    // Taps that arrive while isAnimating is true are dropped; every branch below
                    // sets the flag, and nothing in this method clears it.
                    if (isAnimating) return
                    when (guideStep) {
                        GuideStep.First -> {
                            // First step: the first image fades and slides one screen width to the
                            // left while the second image slides in from the right. For a 1080 px
                            // wide screen ivGuideFirst moves 0 to -1080 and ivGuideSecond moves
                            // 1080 to 0, so both move in step.
                            isAnimating = true
                            val tvAnim =
                                ObjectAnimator.ofFloat(ivGuideFirst, "alpha", 1f, 0f)
                            val ivAnim = ObjectAnimator.ofFloat(
                                ivGuideFirst,
                                "translationX",
                                0f,
                                -DensityUtil.getScreenWidth(context).toFloat()
                            )

                            // The first step's text container fades out and rises by 60dp as the
                            // image leaves.
                            val firstTextContainer =
                                findViewById<ConstraintLayout>(R.id.cl_app_guide_first_text_container)
                            val textAnim1 = ObjectAnimator.ofFloat(
                                firstTextContainer,
                                "alpha",
                                1f,
                                0f
                            )
                            val textAnim2 = ObjectAnimator.ofFloat(
                                firstTextContainer,
                                "translationY",
                                0f,
                                -DensityUtil.dpToPx(
                                    context,
                                    60f
                                ).toFloat()
                            )

                            // The extra image iv_app_guide_1_2 only fades out; it has no
                            // translation.
                            val iv2Anim1 = ObjectAnimator.ofFloat(
                                findViewById<ImageView>(R.id.iv_app_guide_1_2),
                                "alpha",
                                1f,
                                0f
                            )

                            val iv2Anim2 = ObjectAnimator.ofFloat(ivGuideSecond, "alpha", 0f, 1f)
                            val iv2Anim3 = ObjectAnimator.ofFloat(
                                ivGuideSecond,
                                "translationX",
                                DensityUtil.getScreenWidth(context)
                                    .toFloat(),
                                0f
                            )

                            // The second panel fades in and rises from 50dp below its place.
                            val text2Anim1 =
                                ObjectAnimator.ofFloat(
                                    flGuideSecond,
                                    "alpha",
                                    0f,
                                    1f
                                ).apply {
                                    // With the set duration of 300 ms this panel animates from 100
                                    // ms to 400 ms, so it trails the images by 100 ms.
                                    startDelay = 100
                                }
                            val text2Anim2 = ObjectAnimator.ofFloat(
                                flGuideSecond, "translationY",
                                DensityUtil.dpToPx(
                                    context,
                                    50f
                                ).toFloat(), 0f
                            ).apply {
                                startDelay = 100
                            }

                            val animSet = AnimatorSet()
                            animSet.playTogether(tvAnim,
                                ivAnim,
                                textAnim1,
                                textAnim2,
                                iv2Anim1,
                                iv2Anim2,
                                iv2Anim3,
                                text2Anim1,
                                text2Anim2)
                            // AnimatorSet.setDuration applies to each child animation and
                            // overrides their own durations, so all nine run for 300 ms.
                            animSet.duration = 300
                            animSet.addListener(SecondGuideAnimatorListener(this))
                            animSet.start()
                            // guideStep and the indicator are updated right after start(), not
                            // when the animation ends, so the next tap, once allowed by
                            // isAnimating, goes to the Second branch.
                            guideStep = GuideStep.Second
                            indicatorView.setCurrentIndex(1)
                            EventTracker.logEvent("welcome_2_show")
                        }
                        // Second step: the second image and panel leave to the left and
                        // ivGuideFour with flGuideFour come in from the right, then the checked
                        // categories are recorded.
                        GuideStep.Second -> {
                            isAnimating = true

                            val iv2Anim1 = ObjectAnimator.ofFloat(ivGuideSecond, "alpha", 1f, 0f)
                            val iv2Anim2 = ObjectAnimator.ofFloat(
                                ivGuideSecond,
                                "translationX",
                                0f,
                                -DensityUtil.getScreenWidth(context).toFloat()
                            )

                            val text2Anim1 = ObjectAnimator.ofFloat(
                                flGuideSecond,
                                "alpha",
                                1f,
                                0f
                            )
                            val text2Anim2 = ObjectAnimator.ofFloat(
                                flGuideSecond,
                                "translationY",
                                0f,
                                -DensityUtil.dpToPx(
                                    context,
                                    50f
                                ).toFloat()
                            )

                            val iv3Anim1 = ObjectAnimator.ofFloat(
                                ivGuideFour,
                                "alpha",
                                0f,
                                1f
                            )
                            val iv3Anim2 = ObjectAnimator.ofFloat(
                                ivGuideFour,
                                "translationX",
                                DensityUtil.getScreenWidth(context)
                                    .toFloat(),
                                0f
                            )
                            val text3Anim1 =
                                ObjectAnimator.ofFloat(flGuideFour, "alpha", 0f, 1f)
                            val text3Anim2 =
                                ObjectAnimator.ofFloat(
                                    flGuideFour,
                                    "translationY",
                                    DensityUtil.dpToPx(
                                        context,
                                        60f
                                    ).toFloat(),
                                    0f
                                )

                            // Same 100 ms trailing delay as in the first step, set after
                            // construction instead of in apply.
                            text3Anim1.startDelay = 100
                            text3Anim2.startDelay = 100

                            val animSet = AnimatorSet()
                            animSet.duration = 300
                            animSet.playTogether(iv2Anim1,
                                iv2Anim2,
                                text2Anim1,
                                text2Anim2,
                                iv3Anim1,
                                iv3Anim2,
                                text3Anim1,
                                text3Anim2)
                            animSet.addListener(FourthGuideAnimatorListener(this))
                            animSet.start()

                            // This branch moves to GuideStep.Third even though the views it brings
                            // in are the ones named Four.
                            guideStep = GuideStep.Third
                            indicatorView.setCurrentIndex(2)
                            // Only items whose getChecked() is true count; their order follows
                            // checkViews.
                            val guideCategory =
                                checkViews.filter { it.getChecked() }
                            // When nothing is checked, neither the welcome_2_click event nor the
                            // guide_category preference is written, so any value stored earlier
                            // stays.
                            if (guideCategory.isNotEmpty()) {
                                val textBuilder = StringBuilder()
                                // Contents are joined with underscores after removing newlines and
                                // spaces, so checked items "Self love" and "Calm\nmind" give
                                // "Selflove_Calmmind".
                                for ((index, value) in guideCategory.withIndex()) {
                                    textBuilder.append(
                                        value.content.replace("\n", "").replace(" ", "")
                                    )
                                    if (index != guideCategory.size - 1) {
                                        textBuilder.append("_")
                                    }
                                }
                                EventTracker.logEventParam("welcome_2_click", "text", textBuilder.toString())

                                // Unlike the event text above, the stored list keeps each content
                                // string unchanged when hasCategories is true.
                                val categoryList: MutableList<String> = ArrayList()
                                checkViews.forEachIndexed { index, item ->
                                    if (item.getChecked()) {
                                        // hasCategories decides whether the visible content text
                                        // or the key from GuideCategories.categories is stored.
                                        if (hasCategories) {
                                            categoryList.add(item.content)
                                        } else {
                                            // Without content text, the item's position in
                                            // checkViews picks its key from
                                            // GuideCategories.categories, so both lists must stay
                                            // in the same order and length.
                                            categoryList.add(GuideCategories.categories[index])
                                        }
                                    }
                                }
                                // The list is stored as a JSON string under guide_category,
                                // replacing any earlier value.
                                AppSpUtils.getPrefs().putString("guide_category", JsonParser.toJson(categoryList))
                            }
                            EventTracker.logEvent("welcome_4_show")
                        }
                        // Third step: the step and indicator are set before isAnimating, then
                        // ivGuideFour and its panel leave while ivGuideThird and flGuideThird come
                        // in, and the OK button is reshaped.
                        GuideStep.Third -> {
                            guideStep = GuideStep.End
                            indicatorView.setCurrentIndex(3)
                            isAnimating = true
                            val iv3Anim1 = ObjectAnimator.ofFloat(ivGuideFour, "alpha", 1f, 0f)
                            val iv3Anim2 = ObjectAnimator.ofFloat(
                                ivGuideFour,
                                "translationX",
                                0f,
                                -DensityUtil.getScreenWidth(context).toFloat()
                            )
                            val text3Anim1 =
                                ObjectAnimator.ofFloat(flGuideFour, "alpha", 1f, 0f)
                            val text3Anim2 =
                                ObjectAnimator.ofFloat(
                                    flGuideFour,
                                    "translationY",
                                    0f,
                                    -DensityUtil.dpToPx(context, 50f).toFloat()
                                )

                            val iv4Anim1 = ObjectAnimator.ofFloat(ivGuideThird, "alpha", 0f, 1f)
                            val iv4Anim2 = ObjectAnimator.ofFloat(
                                ivGuideThird,
                                "translationX",
                                DensityUtil.getScreenWidth(context).toFloat(),
                                0f
                            )

                            val text4Anim1 =
                                ObjectAnimator.ofFloat(flGuideThird, "alpha", 0f, 1f)
                            val text4Anim2 =
                                ObjectAnimator.ofFloat(
                                    flGuideThird, "translationY",
                                    DensityUtil.dpToPx(
                                        context,
                                        60f
                                    ).toFloat(), 0f
                                )

                            // The incoming panel again trails its image by 100 ms within the 300
                            // ms set.
                            text4Anim1.startDelay = 100
                            text4Anim2.startDelay = 100

                            val animSet = AnimatorSet()
                            animSet.duration = 300
                            animSet.playTogether(iv3Anim1,
                                iv3Anim2,
                                text3Anim1,
                                text3Anim2,
                                iv4Anim1,
                                iv4Anim2,
                                text4Anim1,
                                text4Anim2)
                            animSet.addListener(ThirdGuideAnimatorListener(this))
                            animSet.start()


                            // The OK button's text fades in from fully transparent.
                            val okBtnTextAnim = ObjectAnimator.ofFloat(okBtn.okText, "alpha", 0f, 1f)

                            // Animate the button background to a width of 263dp
                            val btnWidth = ObjectAnimator.ofInt(
                                ViewWrapper(okBtn.bgLayout), "trueWidth",
                                DensityUtil.dpToPx(okBtn.context, 263f),
                            )
                            // targetWidth is half the horizontal space left beside a 263dp button.
                            // On a 1080 px screen at density 3, 263dp is 789 px, so targetWidth is
                            // (1080 - 789) / 2 = 145.5 and startX is -(145.5 - 120) = -25.5 px.
                            val targetWidth =
                                (DensityUtil.getScreenWidth(okBtn.context)
                                    .toFloat() - DensityUtil.dpToPx(okBtn.context, 263f)) / 2
                            val startX =
                                -(targetWidth - DensityUtil.dpToPx(okBtn.context, 40f))
                            // 向左移动
                            val okBtnTrans1 = ObjectAnimator.ofFloat(okBtn.bgLayout, "translationX", 0f, startX)
                            // 箭头也向左移动
                            val arrowTrans = ObjectAnimator.ofFloat(okBtn.arrowIcon, "translationX", 0f, -DensityUtil.dpToPx(okBtn.context, 10f) * 1f)
                            // btnWidth has only an end value, so ObjectAnimator reads the start
                            // width from the wrapper's trueWidth getter when the set starts; this
                            // set has no listener and runs alongside the slide set.
                            val animatorSet = AnimatorSet()
                            animatorSet.playTogether(okBtnTextAnim, btnWidth, okBtnTrans1, arrowTrans)
                            animatorSet.duration = 300
                            animatorSet.start()

                            // Both sets are started before this event is logged; neither is
                            // awaited.
                            EventTracker.logEvent("welcome_3_show")
                        }
                        else -> {
                            // Final branch: reached for any step other than First, Second or
                            // Third, including End, and it closes the guide.
                            isAnimating = true
                            // The page indicator is hidden at once rather than animated.
                            indicatorView.alpha = 0f
                            val iv4Anim1 = ObjectAnimator.ofFloat(
                                ivGuideThird,
                                "translationX",
                                0f,
                                -DensityUtil.getScreenWidth(context).toFloat()
                            )
                            val text4Anim1 =
                                ObjectAnimator.ofFloat(
                                    flGuideThird,
                                    "translationY",
                                    0f,
                                    -DensityUtil.dpToPx(context, 40f).toFloat()
                                )
                            val okBtnTrans1 = ObjectAnimator.ofFloat(
                                okBtn,
                                "translationY",
                                0f,
                                -DensityUtil.dpToPx(context, 40f).toFloat()
                            )

                            // The guide root fades only to 0.05 alpha, starting 100 ms into the
                            // 400 ms set.
                            val window1Anim =
                                ObjectAnimator.ofFloat(appGuideRoot, "alpha", 1f, 0.05f).apply {
                                    startDelay = 100
                                }

                            // The main view is made transparent first so its fade-in starts from
                            // hidden; the fade begins 200 ms in, after the root has started
                            // fading.
                            mainView?.alpha = 0f
                            val shadowAnim =
                                ObjectAnimator.ofFloat(mainView!!, "alpha", 0f, 1f).apply {
                                    startDelay = 200
                                }

                            val animSet = AnimatorSet()
                            animSet.playTogether(
                                window1Anim, iv4Anim1,
                                text4Anim1, okBtnTrans1, shadowAnim
                            )
                            // This closing set runs 400 ms, longer than the 300 ms step
                            // transitions.
                            animSet.duration = 400
                            animSet.addListener(
                                GuideDismissAnimatorListener(this)
                            )
                            animSet.start()
                            // With no saved time config there is no welcome_3_click event and no
                            // reminder work is scheduled, but onFinishCallback still runs.
                            val config = reminderTimeAdjustView.saveTimeConfig
                            if (config != null) {
                                EventTracker.logEventParams("welcome_3_click",
                                    mapOf(
                                        "frequency" to config.number.toString(),
                                        "start_time" to config.startTime.resName,
                                        "end_time" to config.endTime.resName
                                    )
                                    )
                                // cancelAllWork cancels every WorkManager job of the app, not only
                                // the reminder work.
                                val workManager = WorkManager.getInstance(context)
                                workManager.cancelAllWork()
                                // 15 minutes is the shortest repeat interval WorkManager allows
                                // for periodic work.
                                val periodicWorkRequest = PeriodicWorkRequest.Builder(
                                    PushNotifierWork::class.java,
                                    15,
                                    TimeUnit.MINUTES)
                                    .build()
                                // REPLACE cancels any existing work named day_reminder_work and
                                // enqueues this request in its place.
                                WorkManager.getInstance(context).enqueueUniquePeriodicWork("day_reminder_work",
                                    ExistingPeriodicWorkPolicy.REPLACE, periodicWorkRequest)
                            }
                            // Called right after the dismiss animation starts, not when it ends.
                            onFinishCallback?.invoke()
                        }
                    }
                }
            }
            else -> {
                (target as ReminderTimeAdjustView).apply {
                    // The count is capped at 30; at 30 a click does nothing. From 29 a click shows
                    // "30X", disables the add button and leaves remove enabled.
                    if (mMessageNum < 30) {
                        mMessageNum++
                        binding.countMarkTv.text = "${mMessageNum}X"
                        binding.addCountIv.isEnabled = mMessageNum < 30
                        // The remove button is enabled only while the count is above 1.
                        binding.removeCountIv.isEnabled = mMessageNum > 1
                        // When timeConfig is null only the display and buttons change; the stored
                        // number is left as it was.
                        timeConfig?.number = mMessageNum
                    }
                }
            }
        }
    }
}
