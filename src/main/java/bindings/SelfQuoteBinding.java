/*
 * Inflates the self-quote screen and looks up its views by id in the constructor, with no checks.
 * A field whose id the layout lacks is simply null.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import quote.motivation.affirm.R;
import quote.motivation.affirm.view.ConLimitedLinesEditText;

/**
 * View binding of activity_self_quote: the input page (editText, countText, saveButton = continue),
 * the download state animations, the loading animation and the preview page (contentView).
 */
public final class SelfQuoteBinding {
  /**
   * Cast from the inflated view, so the layout root must be a ConstraintLayout or the constructor
   * throws ClassCastException.
   */
  public final ConstraintLayout root;
  public final ImageView backIv;
  public final ConstraintLayout inputLayout;
  public final ConLimitedLinesEditText editText;
  public final TextView countText;
  /**
   * Holds the view with id tv_continue. The view with id tv_save_quote is saveLayout, below.
   */
  public final TextView saveButton;
  public final LottieAnimationView downloadingView;
  public final LottieAnimationView successView;
  public final ImageView failedView;
  public final LottieAnimationView loadingView;
  public final ConstraintLayout contentView;
  public final ImageView previewImage;
  public final TextView previewText;
  public final ImageView styleButton;
  public final RecyclerView themeRecycler;
  public final LinearLayout emptyView;
  /**
   * Holds the view with id tv_theme_empty. saveLayout below is a TextView on tv_save_quote.
   */
  public final TextView nameText;
  public final TextView saveLayout;

  /**
   * Every lookup searches the whole inflated tree. The constructor is private, so inflate is the
   * only way to get an instance.
   */
  private SelfQuoteBinding(View view) {
    root = (ConstraintLayout) view;
    backIv = view.findViewById(R.id.iv_self_quote_back);
    inputLayout = view.findViewById(R.id.cl_input_layout);
    editText = view.findViewById(R.id.et_self_quote);
    countText = view.findViewById(R.id.tv_text_count);
    saveButton = view.findViewById(R.id.tv_continue);
    downloadingView = view.findViewById(R.id.lottie_downloading);
    successView = view.findViewById(R.id.lottie_download_success);
    failedView = view.findViewById(R.id.iv_download_failed);
    loadingView = view.findViewById(R.id.lottie_self_quote_loading);
    contentView = view.findViewById(R.id.cl_content_layout);
    previewImage = view.findViewById(R.id.iv_preview_bg);
    previewText = view.findViewById(R.id.tv_preview_quote);
    styleButton = view.findViewById(R.id.iv_compound_style);
    themeRecycler = view.findViewById(R.id.rv_self_theme);
    emptyView = view.findViewById(R.id.ll_theme_empty);
    nameText = view.findViewById(R.id.tv_theme_empty);
    saveLayout = view.findViewById(R.id.tv_save_quote);
  }

  public ConstraintLayout getRoot() {
    return root;
  }

  public static SelfQuoteBinding inflate(LayoutInflater inflater) {
    // Inflated with no parent, so the root's layout parameters from XML are dropped until it is
    // added to a container such as an activity's content view.
    return new SelfQuoteBinding(inflater.inflate(R.layout.activity_self_quote, null, false));
  }
}
