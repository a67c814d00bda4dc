package ad.manager;

import android.content.Intent;

import java.util.Objects;

import app.core.AppSpUtils;
import app.theme.Theme;
import quote.motivation.affirm.MainActivity;
import quote.motivation.affirm.view.ConLimitedLinesEditText;

public final class CallbackAdapter implements dg.b_2, i6.a_2.d_2, f6.f_2.a_2, pa.b_2, oh.p_2.b_2, androidx.activity.result.ActivityResultCallback<androidx.activity.result.ActivityResult>,
        ConLimitedLinesEditText.ChangeListener {
    public final Object target;

    public CallbackAdapter(Object object) {
        this.target = object;
    }

    @Override
    public void b(Object object) {
        MinovikManager.LoadTask task = (MinovikManager.LoadTask) this.target;
        Long tick = (Long) object;
        // Handle at most two queued entries per tick.
        for (int i = 0; i < 2; i++) {
            // poll returns null on an empty queue, and returning here skips rescheduling, so the
            // task stops ticking.
            String id = task.queue.poll();
            if (id == null) {
                return;
            }
            task.this$0.getAdManager(id).load();
        }
        Objects.requireNonNull(task.this$0.taskScheduler);
        // Reschedules the next tick in 5000 ms only after two entries were handled.
        task.b(5000L);
    }

    @Override
    public void c(f6.f_2 outputBuffer) {
        f7.d_2 decoder = (f7.d_2) this.target;
        f7.d_2.c_2 subtitleBuffer = (f7.d_2.c_2) outputBuffer;
        Objects.requireNonNull(decoder);
        // Resets the buffer's fields before handing it back to the decoder's pool for reuse.
        subtitleBuffer.u = 0;
        subtitleBuffer.w = null;
        decoder.b.add(subtitleBuffer);
    }

    @Override
    public void d(pa.a_2 handler) {
        ma.a_2 proxy = (ma.a_2) this.target;
        synchronized (proxy) {
            // Handlers are also remembered here while the target is of type pa.c_2.
            if (proxy.c instanceof pa.c_2) {
                proxy.d.add(handler);
            }
            proxy.c.d(handler);
            return;
        }
    }

    @Override
    public void onActivityResult(androidx.activity.result.ActivityResult result) {
        MainActivity activity = (MainActivity) this.target;
        int launchCount = MainActivity.STATE_NONE;
        // -1 is Activity.RESULT_OK; any other result is ignored.
        if (result.getResultCode() == -1) {
            Intent data = result.getData();
            if (data != null) {
                Theme theme = (Theme) data.getParcelableExtra("select_theme");
                // The widget themes are reloaded even when the result carries no theme.
                activity.loadWidgetThemes();
                if (theme != null) {
                    AppSpUtils.Companion.setSelectedTheme(theme);
                    activity.onThemeChanged(theme);
                }
            }
        }
    }

    @Override
    public long a(long timeUs) {
        return ((i6.p_2) target).g(timeUs);
    }
}
