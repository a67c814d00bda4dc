/*
 * Dialog that hands content, view lookup, menu, title and lifecycle calls to a lazily created i_2
 * delegate, a PopupWindowDelegate. Construction resolves the theme, creates the delegate and gives
 * it the theme and a null state. onCreate then calls i, Dialog.onCreate and l with the real state.
 * Key events go through KeyEventRouter, which calls back into b for default handling.
 */
package q;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import app.compat.DelegateCallbacks;
import app.compat.PopupWindowDelegate;
import quote.motivation.affirm.R;
import viewsupport.KeyEventRouter;

public class o_2 extends Dialog implements DelegateCallbacks {
    public i_2 u;

    /**
     * Routed events land in b, which calls Dialog's own dispatchKeyEvent rather than this class's
     * override, so routing does not loop.
     */
    public final KeyEventRouter.Target v = new KeyEventRouter.Target() {
        @Override
        public boolean superDispatchKeyEvent(KeyEvent event) {
            return o_2.this.b(event);
        }
    };

    public o_2(Context context, int themeResId) {
        // The theme is resolved in a static helper because the instance cannot be used before
        // super runs.
        super(context, getThemeResId(context, themeResId));

        final i_2 delegate = a();

        delegate.x(getThemeResId(context, themeResId));

        // No saved state exists yet; onCreate passes the real bundle to l later.
        delegate.l(null);
    }

    // Falls back to the theme's dialogTheme attribute when no theme is given.
    private static int getThemeResId(Context context, int themeId) {
        // Only 0 is replaced, by the resource id of the dialogTheme attribute; any other id is
        // returned as is.
        if (themeId == 0) {
            final TypedValue outValue = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.dialogTheme, outValue, true);
            themeId = outValue.resourceId;
        }
        return themeId;
    }

    public i_2 a() {
        // Built once on first use and reused by every delegate call.
        if (u == null) {
            u = new PopupWindowDelegate(getContext(), getWindow(), this, this);
        }
        return u;
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        a().c(view, params);
    }

    public boolean b(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        a().m();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        final View decor = getWindow().getDecorView();
        return KeyEventRouter.dispatch(v, decor, this, event);
    }

    @Override
    public <T extends View> T findViewById(int id) {
        return a().e(id);
    }

    @Override
    public void invalidateOptionsMenu() {
        a().j();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        a().i();
        super.onCreate(savedInstanceState);
        a().l(savedInstanceState);
    }

    @Override
    public void onStop() {
        super.onStop();
        a().r();
    }

    @Override
    public void setContentView(int layoutResID) {
        a().u(layoutResID);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        a().y(title);
    }

    @Override
    public void setContentView(View view) {
        a().v(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        a().w(view, params);
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        a().y(getContext().getString(titleId));
    }

    @Override
    public void onSupportActionModeStarted(u.a_2 mode) {
    }

    @Override
    public void onSupportActionModeFinished(u.a_2 mode) {
    }

    @Override
    public u.a_2 startSupportActionMode(u.a_2.a_3 callback) {
        // No action mode is started; callers get null.
        return null;
    }
}
