/*
 * Click handler that swaps two pages of a dialog by hiding one layout and showing the other.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * 切换界面监听器
 */
public final class SwitchPageListener implements View.OnClickListener {

    public final ConstraintLayout hidePage;
    public final ConstraintLayout showPage;

    /**
     * The first argument is hidden and the second is shown, so page 3 gives way to page 2.
     */
    public SwitchPageListener(ConstraintLayout rateDialogPage3, ConstraintLayout rateDialogPage2) {
        hidePage = rateDialogPage3;
        showPage = rateDialogPage2;
    }

    @Override
    public final void onClick(View view) {
        ViewGroup container = hidePage;
        ViewGroup constraintLayout = showPage;
        container.setVisibility(View.GONE);
        constraintLayout.setVisibility(View.VISIBLE);
    }

}
