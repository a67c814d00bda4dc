/*
 * Implements NestedScrollView.b_2 by holding two views fixed at construction; the class declares
 * no methods of its own.
 */
package app.compat;

import android.view.View;

import androidx.appcompat.app.AlertController;
import androidx.core.widget.NestedScrollView;

public class AlertScrollListener implements NestedScrollView.b_2 {
    public final View firstView;
    public final View secondView;

    public AlertScrollListener(AlertController controller, View firstView, View secondView) {
        this.firstView = firstView;
        this.secondView = secondView;
    }
}
