/*
 * bind looks up the two required views in an already inflated item view and fails fast when either
 * is missing, so neither field is ever null after construction.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.ui.PlayerView;

import quote.motivation.affirm.R;

/**
 * View binding of layout_home_background_item: the cover image over the theme video's player view.
 */
public final class LayoutHomeBackgroundItemBinding {
    private final ConstraintLayout rootView;
    public final PlayerView exoPlayerView;
    public final ImageView ivBg;

    private LayoutHomeBackgroundItemBinding(ConstraintLayout rootView, PlayerView exoPlayerView, ImageView ivBg) {
        this.rootView = rootView;
        this.exoPlayerView = exoPlayerView;
        this.ivBg = ivBg;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static LayoutHomeBackgroundItemBinding bind(View rootView) {
        PlayerView exoPlayerView = rootView.findViewById(R.id.exo_player_view);
        ImageView ivBg = rootView.findViewById(R.id.iv_bg);
        // A null from either lookup means that id is absent from the given view's tree.
        if (exoPlayerView == null || ivBg == null) {
            throw new NullPointerException("Missing required view in layout_home_background_item");
        }
        // The cast throws ClassCastException when the item's root is not a ConstraintLayout.
        return new LayoutHomeBackgroundItemBinding((ConstraintLayout) rootView, exoPlayerView, ivBg);
    }
}
