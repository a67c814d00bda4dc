/*
 * Shows the delegate's popup window at the top across the full width, then reveals its content
 * either at once or by fading it in through a new animator. The animator is stored on the
 * delegate, and the listener clears it when the fade ends.
 */
package app.compat;

import android.view.Gravity;
import android.view.View;

import animsupport.ViewAnimationListener;
import viewsupport.ViewAnimator;
import viewsupport.ViewUtils;

public class PopupShowRunnable implements Runnable {
    public final PopupWindowDelegate delegate;

    public PopupShowRunnable(PopupWindowDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void run() {
        delegate.popupWindow.showAtLocation(delegate.contentView, Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
        delegate.prepareShow();
        if (delegate.shouldAnimate()) {
            // Starts fully transparent so that the animator fades from 0 to 1.
            delegate.contentView.setAlpha(0.0f);
            delegate.animator = ViewUtils.animatorFor(delegate.contentView);
            delegate.animator.alpha(1.0f);
            ViewAnimator animator = delegate.animator;
            ViewAnimationListener listener = new ViewAnimationListener() {
                @Override
                public void onAnimationEnd(View view) {
                    delegate.contentView.setAlpha(1.0f);
                    delegate.animator.setListener(null);
                    delegate.animator = null;
                }

                @Override
                public void onAnimationStart(View view) {
                    delegate.contentView.setVisibility(View.VISIBLE);
                }
            };
            // The animator holds its view weakly; if the view is gone, no listener is attached, so
            // the start and end handlers never run.
            View view = animator.viewRef.get();
            if (view != null) {
                animator.attachListener(view, listener);
            }
        } else {
            delegate.contentView.setAlpha(1.0f);
            delegate.contentView.setVisibility(View.VISIBLE);
        }
    }
}
