/*
 * Binds a card layout with small, middle and large card variants. The static table maps 23 view
 * ids to slots, and the public constructor has the library fill a slot array from the inflated
 * root. The private constructor then hands those views to CardLayoutBindingBase in that class's
 * parameter order. mDirtyFlags is guarded by the instance lock and records whether a bind pass is
 * pending: the constructor and invalidateAll set it and request a rebind, and executeBindings
 * clears it without writing any view values.
 */
package bindings;

import androidx.databinding.ViewDataBinding;

public class CardLayoutBinding extends CardLayoutBindingBase {

    /**
     * Maps each layout id to its slot in the array that mapBindings returns. Slots 1 to 23 are
     * used here and slot 0 is left for the root, so a new id needs its own unused slot and a
     * larger array size in the constructor.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(quote.motivation.affirm.R.id.small_shadow_view, 1);
        sViewsWithIds.put(quote.motivation.affirm.R.id.small_bottom_margin, 2);
        sViewsWithIds.put(quote.motivation.affirm.R.id.small_shadow_iv, 3);
        sViewsWithIds.put(quote.motivation.affirm.R.id.small_card_view, 4);
        sViewsWithIds.put(quote.motivation.affirm.R.id.small_img_iv, 5);
        sViewsWithIds.put(quote.motivation.affirm.R.id.small_tv, 6);
        sViewsWithIds.put(quote.motivation.affirm.R.id.guide_next_icon, 7);
        sViewsWithIds.put(quote.motivation.affirm.R.id.middle_pos_view, 8);
        sViewsWithIds.put(quote.motivation.affirm.R.id.middle_shadow_view, 9);
        sViewsWithIds.put(quote.motivation.affirm.R.id.middle_card_view, 10);
        sViewsWithIds.put(quote.motivation.affirm.R.id.middle_img_iv, 11);
        sViewsWithIds.put(quote.motivation.affirm.R.id.middle_tv, 12);
        sViewsWithIds.put(quote.motivation.affirm.R.id.large_shadow_view, 13);
        sViewsWithIds.put(quote.motivation.affirm.R.id.shadow_top_view, 14);
        sViewsWithIds.put(quote.motivation.affirm.R.id.shadow_large_iv, 15);
        sViewsWithIds.put(quote.motivation.affirm.R.id.large_card_view_layout, 16);
        sViewsWithIds.put(quote.motivation.affirm.R.id.card_top_view, 17);
        sViewsWithIds.put(quote.motivation.affirm.R.id.large_card_view, 18);
        sViewsWithIds.put(quote.motivation.affirm.R.id.large_img_iv, 19);
        sViewsWithIds.put(quote.motivation.affirm.R.id.large_tv, 20);
        sViewsWithIds.put(quote.motivation.affirm.R.id.group_small_bar, 21);
        sViewsWithIds.put(quote.motivation.affirm.R.id.group_middle_bar, 22);
        sViewsWithIds.put(quote.motivation.affirm.R.id.group_large_bar, 23);
    }
    /**
     * Any nonzero value means a bind pass is pending, and hasPendingBindings reads only this. The
     * constructor overwrites the starting -1 with 1 before any pass runs.
     */
    public long mDirtyFlags = -1L;

    public CardLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // 24 is the slot count: 23 mapped ids plus slot 0 for the root view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, sViewsWithIds));
    }

    private CardLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Views are passed in the order the base constructor lists its parameters, not by slot
        // number, so card_top_view from slot 17 comes first. Each cast throws ClassCastException
        // if the layout has another view type at that id, and the root in slot 0 must be a
        // ConstraintLayout.
        super(bindingComponent, root, 0
                , (android.view.View) bindings[17]
                , (androidx.constraintlayout.widget.Group) bindings[23]
                , (androidx.constraintlayout.widget.Group) bindings[22]
                , (androidx.constraintlayout.widget.Group) bindings[21]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
                , (androidx.cardview.widget.CardView) bindings[18]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
                , (android.widget.TextView) bindings[20]
                , (androidx.cardview.widget.CardView) bindings[10]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
                , (android.view.View) bindings[8]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
                , (android.widget.TextView) bindings[12]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
                , (android.view.View) bindings[14]
                , (android.view.View) bindings[2]
                , (androidx.cardview.widget.CardView) bindings[4]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (android.widget.TextView) bindings[6]
                );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // This keyed tag is a separate slot from the plain tag cleared just above, so code that
        // holds only the root view can get this binding back.
        root.setTag(quote.motivation.affirm.R.id.dataBinding, this);
        // Every read and write of mDirtyFlags takes the instance lock, so a set from invalidateAll
        // and a clear from executeBindings never interleave.
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        // Asks ViewDataBinding to schedule a pass that ends in executeBindings, which brings the
        // flag back to 0.
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        // Repeats the constructor's steps, so after this call the next pass runs executeBindings
        // again.
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the starting -1.
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void executeBindings() {
        // Only clears the flag; nothing here writes to the views, so the pass just marks the
        // binding as up to date.
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

}
