/*
 * Abstract base for an action bar: subclasses supply a themed context and switch the title and
 * home button on or off. It also nests a visibility listener, a deprecated close callback, and
 * layout params that add a gravity field to margin params.
 */
package app.compat;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

public abstract class ActionBarDelegate {
    public abstract Context getThemedContext();
    public abstract void setShowingTitle(boolean showTitle);
    public abstract void setHomeButtonEnabled(boolean enabled);

    public interface ActionBarVisibilityListener {
        void onVisibilityChanged(boolean z);
    }

    @Deprecated
    public abstract static class ActionBarCloseCallback {
        public abstract void onClosed();
    }

    public static class ActionBarLayoutParams extends ViewGroup.MarginLayoutParams {
        public int gravity = 0;

        public ActionBarLayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            // Reads gravity from the first styled attribute, with 0 as the default, then recycles
            // the array.
            TypedArray a = context.obtainStyledAttributes(attrs, com.google.gson.internal.i_2.x);
            gravity = a.getInt(0, 0);
            a.recycle();
        }

        public ActionBarLayoutParams(int width, int height) {
            super(width, height);
            gravity = 8388627;
        }

        public ActionBarLayoutParams(ActionBarLayoutParams source) {
            super(source);
            gravity = source.gravity;
        }

        public ActionBarLayoutParams(ViewGroup.LayoutParams source) {
            // Unlike the width and height constructor, this one leaves gravity at its field
            // default of 0.
            super(source);
        }
    }
}
