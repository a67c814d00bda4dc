/*
 * When a context becomes available, prepares the activity's delegate and hands it the state saved
 * under the "androidx:appcompat" key.
 */
package app.compat;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import contextsupport.ContextAvailableListener;
import app.compat.i_2;

public class AppCompatContextListener implements ContextAvailableListener {
    public final AppCompatActivity activity;

    public AppCompatContextListener(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        i_2 delegate = activity.B();
        // i runs before l gets the saved state; o_2.onCreate keeps the same order.
        delegate.i();
        Bundle savedInstanceState = activity.x.b.a("androidx:appcompat");
        delegate.l(savedInstanceState);
    }
}
