/*
 * LiveData observer whose type picks the handler and the target's class. Type 0 takes a Pair of
 * saved path and Uri from an export on the main screen. It hides the loading indicator, then
 * shares the file if both values are present and a share target was chosen, and otherwise logs and
 * toasts a save failure. Any other type takes an Integer lock state for the theme detail screen.
 * It switches between the lock layout and the purchase panel with its unlock button.
 */
package app.actions;

import android.net.Uri;
import android.view.View;

import androidx.lifecycle.Observer;

import app.core.AppSpUtils;
import app.media.MediaExtensionsKt;
import app.media.ShareTarget;
import app.util2.Logger2;
import quote.motivation.affirm.MainActivity;
import quote.motivation.affirm.R;
import quote.motivation.affirm.ThemeDetailActivity;
import quote.motivation.affirm.base.BaseActivity;

public final class LiveDataObserver implements Observer<Object> {
    public final int type;
    public final Object target;

    /**
     * Any BaseActivity is accepted here, but the concrete subclass must match what the type branch
     * casts to.
     */
    public LiveDataObserver(BaseActivity activity, int type) {
        this.type = type;
        this.target = activity;
    }

    @Override
    public final void onChanged(Object o) {
        switch (type) {
            case 0: {
                MainActivity mainActivity = (MainActivity) target;
                kotlin.Pair it = (kotlin.Pair) o;
                mainActivity.hideLoading();
                String path = (String) it.getFirst();
                Uri uri = (Uri) it.getSecond();
                // A null path and an empty path are treated alike as no saved file.
                boolean emptyPath = false;
                if (path == null
                        || path.length() == 0) {
                    emptyPath = true;
                }

                ShareTarget shareType;
                if (!emptyPath && uri != null) {
                    shareType = mainActivity.shareType;
                    if (shareType != null) {
                        // The path is stored on the activity before sharing starts.
                        mainActivity.pendingThemeName = path;
                        // The last argument is true when the path is not an image file, so
                        // non-image exports are shared with that flag set.
                        mainActivity.shareImage(shareType, uri, !MediaExtensionsKt.isImageFile(path));
                        return;
                    }
                }

                // Reached when the path is empty, the Uri is null, or no share target was chosen.
                Logger2.error("ExportImpl", "save error");
                String message = mainActivity.getString(R.string.save_failed);
                mainActivity.showToast(message);
                break;
            }
            default: {
                ThemeDetailActivity activity = (ThemeDetailActivity) target;
                Integer value = (Integer) o;
                // Exactly 0 shows the lock layout; null or any other value shows the purchase
                // panel instead.
                if (value == null || value != 0) {
                    activity.binding.lockLayout.setVisibility(View.GONE);
                    activity.binding.titleView.setTypeface(AppSpUtils.Companion.getDefaultTypeface());
                    activity.binding.unlockButton.setTypeface(AppSpUtils.Companion.getBoldTypeface());
                    activity.binding.buyLayout.setVisibility(View.VISIBLE);
                    // Tapping unlock runs ActivityClickListener mode 3, which hides the content
                    // and this panel again.
                    activity.binding.unlockButton.setOnClickListener(new ActivityClickListener(activity, 3));
                } else {
                    activity.binding.lockLayout.setVisibility(View.VISIBLE);
                    activity.binding.buyLayout.setVisibility(View.GONE);
                }

                break;
            }
        }
    }
}
