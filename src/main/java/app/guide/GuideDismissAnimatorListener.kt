/*
 * Tears down the guide view once its dismiss animation ends. It clears isAnimating, hides the view
 * fully, drops the finish callback and detaches the view from its parent.
 */
package app.guide

import android.animation.Animator
import android.view.View
import android.view.ViewGroup
import quote.motivation.affirm.view.AppGuideView

class GuideDismissAnimatorListener(val view: AppGuideView) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        view.isAnimating = false
        view.alpha = 0.0f
        view.visibility = View.GONE
        view.onFinishCallback = null
        val parent = view.parent
        // The cast assumes the parent is a ViewGroup; the parent is null if the view was already
        // removed, and that case is skipped.
        if (parent != null) {
            (parent as ViewGroup).removeView(view)
        }
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
