/*
 * Window-inset listener that lets the popup delegate replace the top inset, then applies the
 * result to the view. The other three sides pass through unchanged.
 */
package app.compat;

import android.os.Build;
import android.view.View;

import graphicsupport.InsetValues;
import viewsupport.ApplyInsetsListener;
import viewsupport.InsetsState;
import viewsupport.ViewUtils;

public class InsetsListener implements ApplyInsetsListener {
    public final PopupWindowDelegate delegate;

    public InsetsListener(PopupWindowDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public InsetsState onApplyInsets(View v, InsetsState insets) {
        int top = insets.top();
        final int newTop = delegate.updateTopInset(insets, null);
        // Rebuilds only when the top changes; for example, top 24 with updateTopInset returning 0
        // gives insets (left, 0, right, bottom).
        if (top != newTop) {
            int left = insets.left();
            int right = insets.right();
            int bottom = insets.bottom();

            final InsetsState.BaseBuilder builder;
            // Picks the builder that matches the running SDK: one for 30 and up, one for 29, and
            // the legacy one below that.
            int i = Build.VERSION.SDK_INT;
            if (i >= 30) {
                builder = new InsetsState.Api30Builder(insets);
            } else if (i >= 29) {
                builder = new InsetsState.Api29Builder(insets);
            } else {
                builder = new InsetsState.LegacyBuilder(insets);
            }

            builder.setInsets(InsetValues.of(left, newTop, right, bottom));
            insets = builder.build();
        }

        return ViewUtils.applyInsets(v, insets);
    }
}
