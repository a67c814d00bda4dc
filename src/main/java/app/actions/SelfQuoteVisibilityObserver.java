/*
 * Toggles the self-quote screen between its theme list and its empty view. A value of 0 shows the
 * list and hides the empty view. Null or any other value hides the list, applies the default
 * typeface to the name text and shows the empty view.
 */
package app.actions;

import android.view.View;

import androidx.lifecycle.Observer;

import app.core.AppSpUtils;
import quote.motivation.affirm.SelfQuoteActivity;

public final class SelfQuoteVisibilityObserver implements Observer {
    public final SelfQuoteActivity activity;

    public SelfQuoteVisibilityObserver(SelfQuoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        Integer it = (Integer) o;
        if (it != null && it == 0) {
            activity.binding.themeRecycler.setVisibility(View.VISIBLE);
            activity.binding.emptyView.setVisibility(View.GONE);
        } else {
            activity.binding.themeRecycler.setVisibility(View.GONE);
            activity.binding.nameText.setTypeface(AppSpUtils.Companion.getDefaultTypeface());
            activity.binding.emptyView.setVisibility(View.VISIBLE);
        }

    }
}
