/*
 * Exit confirmation dialog with a bold title and bold buttons: cancel only dismisses, while exit
 * dismisses and reports to the listener through ExitConfirmListener.
 */
package app.guide;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import app.core.AppSpUtils;
import quote.motivation.affirm.R;

public class ExitDialog extends Dialog {
    /**
     * May stay null; the exit button then just dismisses the dialog.
     */
    public ExitListener listener;

    /**
     * Declares no methods, so confirmation cannot be reported through this type alone.
     */
    public interface ExitListener {
    }

    public ExitDialog(Context context) {
        super(context, R.style.loading_dialog);
        setContentView(R.layout.exit_page_dialog);
        TextView tvTitle = findViewById(R.id.top_title_tv);
        tvTitle.setTypeface(AppSpUtils.Companion.getBoldTypeface());

        TextView tvExit = findViewById(R.id.tv_exit);
        tvExit.setTypeface(AppSpUtils.Companion.getBoldTypeface());

        TextView tvCancel = findViewById(R.id.tv_cancel);
        tvCancel.setTypeface(AppSpUtils.Companion.getBoldTypeface());
        tvCancel.setOnClickListener(new ExitCancelListener(this));

        tvExit.setOnClickListener(new ExitConfirmListener(this));
    }
}
