/*
 * Wraps one target object, and the interface through which it is called decides its role. As an
 * ObservableOnSubscribe with an ActivityTracker target, it calls onBackground on every
 * ForegroundListener. As an ActivityResultCallback with a SelfQuoteActivity target, it copies a
 * returned compound quote, the current input text and the theme name into the activity and applies
 * the quote unless the result asks to exit.
 */
package ad.manager;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.theme.Theme;
import bindings.SelfQuoteBinding;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import quote.motivation.affirm.SelfQuoteActivity;

public final class ResultCallback implements ObservableOnSubscribe, ActivityResultCallback {
    /**
     * Its real type depends on the role: onActivityResult casts it to SelfQuoteActivity and
     * subscribe casts it to ActivityTracker.
     */
    public final Object target;

    public ResultCallback(Object target) {
        this.target = target;
    }

    @Override
    public void onActivityResult(Object o) {
        SelfQuoteActivity activity = (SelfQuoteActivity) this.target;
        ActivityResult result = (ActivityResult) o;
        // Canceled results and a missing data intent leave the activity
        // unchanged.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                String stringExtra = data.getStringExtra("compound_quote");
                String themeName = "";
                // A missing compound_quote extra becomes the empty string. It is still stored in
                // compoundQuote, but nothing else is updated.
                if (stringExtra == null) {
                    stringExtra = "";
                }
                activity.compoundQuote = stringExtra;
                if (!TextUtils.isEmpty(stringExtra)) {
                    Intent exitData = result.getData();
                    // When compound_exit is true, the input text and theme name are still
                    // recorded, but applyQuote is skipped.
                    boolean exit = exitData != null ? exitData.getBooleanExtra("compound_exit", false) : false;
                    SelfQuoteBinding binding = activity.binding;
                    activity.inputQuote = String.valueOf(binding.editText.getText());
                    Theme theme = activity.theme;
                    // The theme name stays empty when the activity has no theme or the theme has
                    // no name.
                    if (theme != null) {
                        String name = theme.getName();
                        if (name != null) {
                            themeName = name;
                        }
                    }
                    activity.themeName = themeName;
                    if (!exit) {
                        activity.applyQuote(activity.compoundQuote, false);
                    }
                }
            }
        }
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        // Runs on the io thread chosen in ActivityTracker.onActivityStopped, and every listener is
        // called before TRUE is emitted.
        for (ActivityTracker.ForegroundListener listener : ((ActivityTracker) target).listeners) {
            listener.onBackground();
        }
        emitter.onNext(Boolean.TRUE);
        emitter.onComplete();
    }
}
