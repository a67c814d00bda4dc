/*
 * Fade listener for the popup content: when the animation starts it makes the view visible and
 * requests insets, and when it ends it restores full opacity and releases the delegate's animator.
 */
package app.compat;

import android.view.View;

import animsupport.ViewAnimationListener;

public class PopupAnimatorListener extends ViewAnimationListener {
    public final PopupWindowDelegate dialog;

    public PopupAnimatorListener(PopupWindowDelegate popupWindowDelegate) {
        super();
        this.dialog = popupWindowDelegate;
    }

    @Override
    public void onAnimationEnd(View view) {
        dialog.contentView.setAlpha(1.0f);
        dialog.animator.setListener(null);
        dialog.animator = null;
    }

    @Override
    public void onAnimationStart(View view) {
        dialog.contentView.setVisibility(View.VISIBLE);
        dialog.contentView.sendAccessibilityEvent(32);
        // A parent may be a ViewParent that is not a View, and such a parent cannot take the
        // insets request.
        if (dialog.contentView.getParent() instanceof View) {
            View parent = (View) dialog.contentView.getParent();
            parent.requestApplyInsets();
        }
    }
}
