package app.compat;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Saves the state of the activity's delegate into a new {@link Bundle}.
 */
public class ActivityStateProvider implements androidx.savedstate.a_2.b_2 {
    public final AppCompatActivity activity;

    public ActivityStateProvider(AppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * Builds a new Bundle on every call and lets activity.B().p fill it before returning it.
     */
    @Override
    public Bundle a() {
        Bundle state = new Bundle();
        activity.B().p(state);
        return state;
    }
}
