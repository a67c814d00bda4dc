/*
 * Shows the second guide page container when its animation starts. When the animation ends, it
 * clears isAnimating and chains into the third page's font setup.
 */
package app.guide

import android.animation.Animator
import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import quote.motivation.affirm.view.AppGuideView

class SecondGuideAnimatorListener(val view: AppGuideView) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        view.isAnimating = false
        // thirdGuideFont is a suspend function and this callback is not, so it is launched in a
        // new main-thread scope.
        CoroutineScope(Dispatchers.Main).launch { view.thirdGuideFont() }
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
        view.flGuideSecond.visibility = View.VISIBLE
    }
}
