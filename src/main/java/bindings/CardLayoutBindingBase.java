/*
 * Holds the card layout's views as public final fields that callers use directly, set once in the
 * constructor from the views CardLayoutBinding looks up. _bindingComponent, _root and
 * _localFieldCount go straight to ViewDataBinding. CardLayoutBinding passes 0 as the field count,
 * so no observable fields are tracked.
 */
package bindings;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract, so it is only built through a subclass that supplies the views. The fields are final,
 * so a binding never points at a different view after construction.
 */
public abstract class CardLayoutBindingBase extends ViewDataBinding {
    public final View cardTopView;
    public final androidx.constraintlayout.widget.Group groupLargeBar;
    public final androidx.constraintlayout.widget.Group groupMiddleBar;
    public final androidx.constraintlayout.widget.Group groupSmallBar;
    public final AppCompatImageView guideNextIcon;
    public final CardView largeCardView;
    public final AppCompatImageView largeImgIv;
    public final androidx.constraintlayout.widget.ConstraintLayout largeShadowView;
    public final TextView largeTv;
    public final AppCompatImageView middleImgIv;
    public final View middlePosView;
    public final TextView middleTv;
    public final AppCompatImageView shadowLargeIv;
    public final View shadowTopView;
    public final View smallBottomMargin;
    public final AppCompatImageView smallImgIv;
    public final TextView smallTv;

    /**
     * Parameters are positional and many share a type. Swapping two same-typed arguments in the
     * subclass call still compiles but wires the wrong view to a field, so that call must follow
     * this order exactly.
     */
    public CardLayoutBindingBase(Object _bindingComponent, View _root, int _localFieldCount, View cardTopView, androidx.constraintlayout.widget.Group groupLargeBar, androidx.constraintlayout.widget.Group groupMiddleBar, androidx.constraintlayout.widget.Group groupSmallBar, AppCompatImageView guideNextIcon, CardView largeCardView1, androidx.constraintlayout.widget.ConstraintLayout largeCardViewLayout, AppCompatImageView largeImgIv1, androidx.constraintlayout.widget.ConstraintLayout largeShadowView1, TextView largeTv1, CardView middleCardView1, AppCompatImageView middleImgIv1, View middlePosView1, androidx.constraintlayout.widget.ConstraintLayout middleShadowView1, TextView middleTv1, AppCompatImageView shadowLargeIv, View shadowTopView1, View smallBottomMargin1, CardView smallCardView1, AppCompatImageView smallImgIv1, AppCompatImageView smallShadowIv1, androidx.constraintlayout.widget.ConstraintLayout smallShadowView1, TextView smallTv1) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardTopView = cardTopView;
        this.groupLargeBar = groupLargeBar;
        this.groupMiddleBar = groupMiddleBar;
        this.groupSmallBar = groupSmallBar;
        this.guideNextIcon = guideNextIcon;
        this.largeCardView = largeCardView1;
        this.largeImgIv = largeImgIv1;
        this.largeShadowView = largeShadowView1;
        this.largeTv = largeTv1;
        this.middleImgIv = middleImgIv1;
        this.middlePosView = middlePosView1;
        this.middleTv = middleTv1;
        this.shadowLargeIv = shadowLargeIv;
        this.shadowTopView = shadowTopView1;
        this.smallBottomMargin = smallBottomMargin1;
        this.smallImgIv = smallImgIv1;
        this.smallTv = smallTv1;
    }
}
