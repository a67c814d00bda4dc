/*
 * inflate builds the layout without a parent and hands its root to the private constructor, which
 * looks up every view by id once and keeps it in a public final field. Unlike
 * LayoutHomeBackgroundItemBinding.bind, nothing here checks for a missing view, so an id absent
 * from the layout leaves its field null. The caller attaches getRoot to the screen.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;

import quote.motivation.affirm.R;
import quote.motivation.affirm.home.HomeBackgroundLayout;

/**
 * View binding of activity_main, the home feed: one field per view MainActivity and its helpers
 * use.
 */
public final class ActivityMainBinding {
    private final ConstraintLayout rootView;
    public final HomeBackgroundLayout homeBackgroundLayout;
    public final ViewPager2 rvContent;
    public final ImageView ivSetting;
    public final ImageView ivBrowseHistory;
    public final ConstraintLayout cslCategory;
    public final TextView tvSort;
    public final ImageView ivTheme;
    public final ImageView ivSelfCategory;
    public final TextView tvAppName;
    public final TextView tvWatermark;
    public final ConstraintLayout clSlideGuidance;
    public final LottieAnimationView gestureAnimate;
    public final LottieAnimationView historyGuideLottieView;
    public final ViewStub selfQuoteGuideStub;
    public final ConstraintLayout loadingLottieContainLayout;
    public final LottieAnimationView loadingLottieView;
    public final ConstraintLayout shareRootView;
    public final ConstraintLayout shareContainView;
    public final TextView shareTitleTv;
    public final RecyclerView saveShareRv;
    public final TextView tvClipboardHint;
    public final View tvClipboardHintLine;
    public final ConstraintLayout snackbarPermissionLayout;
    public final TextView snackbarText;
    public final TextView snackbarAction;

    /**
     * Each lookup searches the whole inflated tree. The fields are fixed at construction, so views
     * added to the layout later are never picked up.
     */
    private ActivityMainBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        homeBackgroundLayout = rootView.findViewById(R.id.home_background_layout);
        rvContent = rootView.findViewById(R.id.rv_content);
        ivSetting = rootView.findViewById(R.id.iv_setting);
        ivBrowseHistory = rootView.findViewById(R.id.iv_browse_history);
        cslCategory = rootView.findViewById(R.id.csl_category);
        tvSort = rootView.findViewById(R.id.tv_sort);
        ivTheme = rootView.findViewById(R.id.iv_theme);
        ivSelfCategory = rootView.findViewById(R.id.iv_self_category);
        tvAppName = rootView.findViewById(R.id.tv_app_name);
        tvWatermark = rootView.findViewById(R.id.tv_watermark);
        clSlideGuidance = rootView.findViewById(R.id.cl_slide_guidance);
        gestureAnimate = rootView.findViewById(R.id.gesture_animate);
        historyGuideLottieView = rootView.findViewById(R.id.history_guide_lottie_view);
        // This is the stub view itself. Once the stub is inflated it removes itself from the
        // hierarchy, so the field then refers to a detached view rather than to the inflated
        // guide.
        selfQuoteGuideStub = rootView.findViewById(R.id.self_quote_guide_stub);
        loadingLottieContainLayout = rootView.findViewById(R.id.loading_lottie_contain_layout);
        loadingLottieView = rootView.findViewById(R.id.loading_lottie_view);
        shareRootView = rootView.findViewById(R.id.share_root_view);
        shareContainView = rootView.findViewById(R.id.share_contain_view);
        shareTitleTv = rootView.findViewById(R.id.share_title_tv);
        saveShareRv = rootView.findViewById(R.id.save_share_rv);
        tvClipboardHint = rootView.findViewById(R.id.tv_clipboard_hint);
        tvClipboardHintLine = rootView.findViewById(R.id.tv_clipboard_hint_line);
        snackbarPermissionLayout = rootView.findViewById(R.id.snackbar_permission_layout);
        snackbarText = rootView.findViewById(R.id.snackbar_text);
        snackbarAction = rootView.findViewById(R.id.snackbar_action);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the root's layout parameters from the XML are
        // not applied and the view is not attached. The cast throws ClassCastException if the
        // layout's root is not a ConstraintLayout.
        return new ActivityMainBinding((ConstraintLayout) inflater.inflate(R.layout.activity_main, null, false));
    }
}
