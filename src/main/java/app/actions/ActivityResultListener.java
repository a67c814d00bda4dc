/*
 * Handles the result of a screen launched from the main activity. On an OK result that carries
 * data, it reloads the widget themes. If the data holds a "result_ctitem" CtItem, it marks the
 * theme as changed and selects that item. While the "self_quote_guide" preference is still true
 * (the default), it also inflates the self-quote guide and prepares it. Preparing means fitting
 * its top spacer under the status bar, setting its text typeface and routing taps on it to
 * ButtonClickListener mode 2.
 */
package app.actions;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.core.AppSpUtils;
import home.content.CtItem;
import app.ui.ButtonClickListener;
import app.util2.DensityUtil;
import quote.motivation.affirm.MainActivity;
import quote.motivation.affirm.R;

public final class ActivityResultListener implements ActivityResultCallback<ActivityResult> {
    public final Object activity;

    public ActivityResultListener(Object activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult it) {
        MainActivity mainActivity = (MainActivity) activity;
        // -1 is Activity.RESULT_OK; cancelled or other result codes leave the main screen
        // untouched.
        if (it.getResultCode() == -1) {
            Intent resultData = it.getData();
            if (resultData != null) {
                CtItem ctItem = (CtItem)
                        resultData.getParcelableExtra("result_ctitem");
                // Themes are reloaded for any OK result with data, even when no item came back.
                mainActivity.loadWidgetThemes();
                if (ctItem != null) {
                    mainActivity.themeChanged = true;
                    mainActivity.selectItem(ctItem, true, true);
                    AppSpUtils.Companion spUtils = AppSpUtils.Companion;
                    // Show the self quote guide until it has been dismissed once
                    if (spUtils.getPrefs().getBoolean("self_quote_guide", true)) {
                        // Inflating replaces the stub with the guide layout and returns its root,
                        // which is kept on the activity for the lookups below and for later use.
                        mainActivity.selfQuoteGuideView = mainActivity.binding.selfQuoteGuideStub.inflate();
                        View guideView;
                        // When content draws under the status bar, the guide's top spacer is made
                        // taller so the guide clears the bar.
                        if (mainActivity.shouldDrawBehindStatusBar()) {
                            guideView = mainActivity.selfQuoteGuideView;
                            ViewGroup.LayoutParams params = null;
                            // Each lookup is null-guarded, so a guide layout without this id
                            // simply skips the spacer change.
                            guideView = guideView != null ? (View) guideView.findViewById(R.id.top_line_margin_view) : null;
                            if (guideView != null) {
                                params = guideView.getLayoutParams();
                            }

                            if (params != null) {
                                // dimenToPx turns the dp_36 dimension into pixels for the current
                                // screen density.
                                params.height = DensityUtil.dimenToPx(mainActivity.getApplicationContext(), R.dimen.dp_36);
                            }
                        }

                        guideView = mainActivity.selfQuoteGuideView;
                        TextView detailText = guideView != null ? (TextView) guideView.findViewById(R.id.guide_detail_tv) : null;
                        if (detailText != null) {
                            detailText.setTypeface(spUtils.getDefaultTypeface());
                        }

                        guideView = mainActivity.selfQuoteGuideView;
                        if (guideView != null) {
                            // Mode 2 of ButtonClickListener handles taps on the guide.
                            guideView.setOnClickListener(new ButtonClickListener(mainActivity, 2));
                        }
                    }
                }
            }
        }
    }
}
