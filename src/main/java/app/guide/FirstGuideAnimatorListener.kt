/*
 * Clears the guide view's isAnimating flag when the first guide animation ends. Cancel, repeat and
 * start do nothing, so a cancelled animation leaves the flag set.
 */
package app.guide

import android.animation.Animator
import quote.motivation.affirm.view.AppGuideView

class FirstGuideAnimatorListener(val view: AppGuideView) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        view.isAnimating = false
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }

}
