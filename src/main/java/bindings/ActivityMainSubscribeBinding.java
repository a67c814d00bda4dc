package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.appcompat.widget.AppCompatImageView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import quote.motivation.affirm.R;

public class ActivityMainSubscribeBinding extends SubscribeDialogBinding {
  /**
   * Maps view ids to slots in the bindings array; slot 0 is the root, so the 26 ids fill slots 1
   * to 26.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cl_container_subscribe, 1);
    sViewsWithIds.put(R.id.cl_subscribe, 2);
    sViewsWithIds.put(R.id.top_banner_iv, 3);
    sViewsWithIds.put(R.id.top_margin_iv, 4);
    sViewsWithIds.put(R.id.close_btn, 5);
    sViewsWithIds.put(R.id.title_txt, 6);
    sViewsWithIds.put(R.id.unlock_ll, 7);
    sViewsWithIds.put(R.id.unlock_txt_1, 8);
    sViewsWithIds.put(R.id.unlock_txt_2, 9);
    sViewsWithIds.put(R.id.unlock_txt_3, 10);
    sViewsWithIds.put(R.id.cl_container_price, 11);
    sViewsWithIds.put(R.id.cl_week_layout, 12);
    sViewsWithIds.put(R.id.iv_check_week, 13);
    sViewsWithIds.put(R.id.tv_sku_week, 14);
    sViewsWithIds.put(R.id.cl_year_layout, 15);
    sViewsWithIds.put(R.id.iv_check_year, 16);
    sViewsWithIds.put(R.id.tv_sku_year, 17);
    sViewsWithIds.put(R.id.tv_sku_year_detail, 18);
    sViewsWithIds.put(R.id.tv_price_save, 19);
    sViewsWithIds.put(R.id.subscribe_next_cl, 20);
    sViewsWithIds.put(R.id.tv_subscribe_next, 21);
    sViewsWithIds.put(R.id.cl_subscribe_bottom_group, 22);
    sViewsWithIds.put(R.id.tv_subscribe_restore, 23);
    sViewsWithIds.put(R.id.tv_subscribe_privacy_policy, 24);
    sViewsWithIds.put(R.id.tv_subscribe_terms_of_use, 25);
    sViewsWithIds.put(R.id.vs_app_guide_view, 26);
  }

  public ActivityMainSubscribeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 27 slots: the root plus the 26 ids above; adding an id to the table requires raising this
    // count.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 27, sViewsWithIds));
  }

  // bindings holds the views mapped once from the layout
  private ActivityMainSubscribeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each argument is picked by its slot in sViewsWithIds, e.g. slot 11 is cl_container_price,
    // passed as priceContainer.
    super(bindingComponent, root, 0,
        (ConstraintLayout) bindings[11],
        (ConstraintLayout) bindings[1], (ConstraintLayout) bindings[2],
        (ConstraintLayout) bindings[22], (ConstraintLayout) bindings[12],
        (ConstraintLayout) bindings[15], (AppCompatImageView) bindings[5],
        (ImageView) bindings[13], (ImageView) bindings[16],
        (ConstraintLayout) bindings[20], (TextView) bindings[6],
        (AppCompatImageView) bindings[3], (AppCompatImageView) bindings[4],
        (TextView) bindings[19], (TextView) bindings[14],
        (TextView) bindings[17], (TextView) bindings[18],
        (TextView) bindings[21], (TextView) bindings[24],
        (TextView) bindings[23], (TextView) bindings[25],
        (LinearLayout) bindings[7], (TextView) bindings[8],
        (TextView) bindings[9], (TextView) bindings[10],
        new ViewStubProxy((ViewStub) bindings[26]));
    ((ConstraintLayout) bindings[0]).setTag(null);
    this.guideStub.e = this;
    // Tagging the root lets later lookups on this view find this binding.
    root.setTag(R.id.dataBinding, this);
    synchronized(this) {
        // The all-ones field initializer has already run by now; a single dirty bit queues the
        // first rebind.
        this.mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Clears all pending state before work; nothing here reads the individual bits.
      mDirtyFlags = 0;
    }
    ViewDataBinding binding = guideStub.b;
    if (binding != null) {
      binding.f();
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Reads under the same lock the writers use.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        this.mDirtyFlags = 0x1L;
    }
    super.requestRebind();
  }

  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
