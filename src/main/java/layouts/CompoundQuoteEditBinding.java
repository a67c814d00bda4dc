/*
 * Holds direct references to the compound quote editor's views, each looked up once when the
 * layout is inflated. The constructor does no null checks, so a view missing from the layout
 * leaves its field null instead of failing at inflate time. Casting the root requires the layout's
 * top element to be a ConstraintLayout.
 */
package layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import quote.motivation.affirm.R;
import quote.motivation.affirm.view.FlowLayout;

/**
 * View binding of activity_compound_quote_edit: the scaled theme preview (previewImage, container,
 * the text frame and contentText in it), the style swatches (styleRecycler), the quote's words
 * (flowLayout in scrollView) and the back, help and done buttons.
 */
public final class CompoundQuoteEditBinding {
  public final ConstraintLayout root;
  public final ImageView backIv;
  public final ImageView helpIv;
  public final TextView doneText;
  public final ImageView previewImage;
  public final ConstraintLayout container;
  public final View frame;
  public final TextView contentText;
  public final RecyclerView styleRecycler;
  public final ScrollView scrollView;
  public final FlowLayout flowLayout;

  /**
   * The constructor is private, so instances come only from inflate.
   */
  private CompoundQuoteEditBinding(View view) {
    root = (ConstraintLayout) view;
    backIv = view.findViewById(R.id.iv_compound_back);
    helpIv = view.findViewById(R.id.iv_compound_help);
    doneText = view.findViewById(R.id.tv_compound_done);
    previewImage = view.findViewById(R.id.iv_compound_preview);
    container = view.findViewById(R.id.cl_compound_container);
    frame = view.findViewById(R.id.v_compound_frame);
    contentText = view.findViewById(R.id.tv_compound_content);
    styleRecycler = view.findViewById(R.id.rv_compound_style);
    scrollView = view.findViewById(R.id.sv_compound_words);
    flowLayout = view.findViewById(R.id.fl_compound_words);
  }

  public ConstraintLayout getRoot() {
    return root;
  }

  public static CompoundQuoteEditBinding inflate(LayoutInflater inflater) {
    // With a null parent, the root's own layout attributes have nothing to apply to until the view
    // is added to a parent.
    return new CompoundQuoteEditBinding(inflater.inflate(R.layout.activity_compound_quote_edit, null, false));
  }
}
