/*
 * One callback class serves several owners, and each method casts `target` to the type it expects.
 * `accept` drains an ad load queue in small batches on each timer tick. `onActivityResult` applies
 * a theme chosen in another activity. A target of the wrong type makes the matching method throw
 * `ClassCastException`.
 */
package ad.manager;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import io.reactivex.functions.Consumer;

import java.util.Objects;

import app.core.AppSpUtils;
import app.theme.Theme;
import quote.motivation.affirm.MainActivity;
import quote.motivation.affirm.view.ConLimitedLinesEditText;

public final class CallbackAdapter implements Consumer, ActivityResultCallback<ActivityResult>,
        ConLimitedLinesEditText.ChangeListener {
    public final Object target;

    public CallbackAdapter(Object object) {
        this.target = object;
    }

    @Override
    public void accept(Object object) {
        // The tick value is cast but not read. Only the queue on the task matters.
        MinovikManager.LoadTask task = (MinovikManager.LoadTask) this.target;
        Long tick = (Long) object;
        // Handle at most two queued entries per tick.
        for (int i = 0; i < 2; i++) {
            // If the queue runs empty, the method returns before rescheduling, which ends the
            // polling chain. For example, 5 queued ids are loaded as 2, 2, then 1, and the third
            // tick stops after the null poll.
            String id = task.queue.poll();
            if (id == null) {
                return;
            }
            MinovikManager.getInstance().getManager(id).load();
        }
        Objects.requireNonNull(MinovikManager.getInstance().sessionState);
        // Schedules the next batch only after two ids were loaded, so an exactly empty queue still
        // costs one more tick to detect.
        task.loadQueuedAds(5000L);
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        MainActivity activity = (MainActivity) this.target;
        int launchCount = MainActivity.STATE_NONE;
        // Any other result is ignored.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                Theme theme = (Theme) data.getParcelableExtra("select_theme");
                // Widget themes reload whenever OK data arrives, even without a theme extra.
                activity.loadWidgetThemes();
                if (theme != null) {
                    // The theme is saved before `onThemeChanged` runs, so code it triggers reads
                    // the new selection from storage.
                    AppSpUtils.Companion.setSelectedTheme(theme);
                    activity.onThemeChanged(theme);
                }
            }
        }
    }

}
