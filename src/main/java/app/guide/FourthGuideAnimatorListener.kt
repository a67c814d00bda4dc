/*
 * Reveals the fourth guide page container when its animation starts, and clears isAnimating when
 * it ends.
 */
package app.guide

import android.animation.Animator
import android.view.View
import quote.motivation.affirm.view.AppGuideView

class FourthGuideAnimatorListener(val view: AppGuideView) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        view.isAnimating = false
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    /**
     * The container becomes visible at the start, so the animation itself is what the user sees.
     */
    override fun onAnimationStart(animation: Animator) {
        view.flGuideFour.visibility = View.VISIBLE
    }
}
