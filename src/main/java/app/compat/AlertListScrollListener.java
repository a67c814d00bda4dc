/*
 * List scroll listener that, on every scroll, calls AlertController.c with the scrolled list and
 * the two stored views.
 */
package app.compat;

import android.view.View;
import android.widget.AbsListView;

import androidx.appcompat.app.AlertController;

public class AlertListScrollListener implements AbsListView.OnScrollListener {
    public final View firstView;
    public final View secondView;

    public AlertListScrollListener(AlertController controller, View firstView, View secondView) {
        this.firstView = firstView;
        this.secondView = secondView;
    }

    /**
     * Scroll state changes need no handling; only position changes act.
     */
    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
        AlertController.c(absListView, firstView, secondView);
    }
}
