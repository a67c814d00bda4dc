/*
 * Abstract delegate to which a host dialog forwards content, view lookup, title, menu and
 * lifecycle calls. o_2 calls i before Dialog.onCreate and l after it, m after dismissal and r
 * after stop. A shared set of weak references, guarded by lock v, can be pruned with s.
 */
package q;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.Iterator;

import app.compat.ActionBarDelegate;
import collectionsupport.CompactSet;

public abstract class i_2 {
    public static final CompactSet<WeakReference<i_2>> u =
            new CompactSet<>(0);

    /**
     * Fields u and v share names with the methods u(int) and v(View); Java keeps field and method
     * names apart, so they do not clash.
     */
    public static final Object v = new Object();

    // Drops the given delegate and any cleared references from the set.
    public static void s(i_2 delegate) {
        synchronized (v) {
            Iterator<WeakReference<i_2>> i = u.iterator();
            while (i.hasNext()) {
                i_2 data = i.next().get();
                // Matches by identity, so only that exact instance is removed.
                if (data == delegate || data == null) {
                    i.remove();
                }
            }
        }
    }

    public abstract void c(View view, ViewGroup.LayoutParams lp);

    /**
     * By default returns the context unchanged; x likewise does nothing unless overridden.
     */
    public Context d(Context context) {
        return context;
    }

    public abstract <T extends View> T e(int id);

    public int f() {
        return -100;
    }

    public abstract MenuInflater g();

    public abstract ActionBarDelegate h();

    public abstract void i();

    public abstract void j();

    public abstract void k(Configuration config);

    public abstract void l(Bundle savedInstanceState);

    public abstract void m();

    public abstract void n(Bundle savedInstanceState);

    public abstract void o();

    public abstract void p(Bundle outState);

    public abstract void q();

    public abstract void r();

    public abstract boolean t(int value);

    public abstract void u(int resId);

    public abstract void v(View view);

    public abstract void w(View view, ViewGroup.LayoutParams lp);

    public void x(int themeResId) {
    }

    public abstract void y(CharSequence title);
}
