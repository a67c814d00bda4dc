/*
 * Runs one of two jobs chosen by taskType. Case 0 asks a CardViewDelegate for a metric built from
 * a trace and queues it when one is produced. Any other value writes a result string into
 * MainActivity's tvSort view.
 */
package app.metrics;

import perfutil.PerfTrace;

import android.widget.TextView;

import perfmodel.PerfMetric;

import databinding.ActivityMainBinding;

import runtime.Intrinsics;

import quote.motivation.affirm.MainActivity;

public final class UiTaskRunnable implements Runnable {

    public final int taskType;
    public final Object target;
    public final Object payload;

    public UiTaskRunnable(Object target, Object payload, int taskType) {
        this.taskType = taskType;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0:
                PerfMetric perfMetric = ((CardViewDelegate) target).buildMetrics((PerfTrace) payload);
                if (perfMetric != null) {
                    ((CardViewDelegate) target).metricsQueue.add(perfMetric);
                }
                break;
            default:
                MainActivity mainActivity = (MainActivity) target;
                String result = (String) payload;
                int i = MainActivity.STATE_NONE;
                // These checks throw NullPointerException naming the parameter before any view is
                // touched.
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intrinsics.checkNotNullParameter(result, "$result");
                ActivityMainBinding mainActivityBinding = mainActivity.binding;
                if (mainActivityBinding == null) {
                    // This call always throws, so the following throw null is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                TextView textView = mainActivityBinding.tvSort;
                Intrinsics.checkNotNullExpressionValue(textView, "binding.tvSort");
                // The comparison is made before setText because afterwards the text would always
                // match.
                boolean textChanged = !Intrinsics.areEqual(textView.getText(),result);
                textView.setText(result);
                if (textChanged) {
                    // Lay out again only when the text changed
                    textView.requestLayout();
                }
                break;
        }
    }
}
