/*
 * An a0_2 that also keeps the Application passed to its constructor.
 */
package androidx.lifecycle;

import android.annotation.SuppressLint;
import android.app.Application;

public class a_2 extends a0_2 {
    @SuppressLint("StaticFieldLeak")
    public Application w;

    public a_2(Application application) {
        this.w = application;
    }
}
