/*
 * Edit text view that registers a LineLimitTextWatcher on itself when constructed and holds an
 * optional ChangeListener. The ChangeListener interface declares no methods, and setText only
 * forwards to the superclass.
 */
package quote.motivation.affirm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

public class ConLimitedLinesEditText extends AppCompatEditText {

    public static final int DEFAULT_LINE_LIMIT = 0;

    public interface ChangeListener {

    }

    public ChangeListener changeListener;

    public ConLimitedLinesEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Added after super(...) returns, so any text applied during the superclass constructor,
        // such as text from XML, is set before this watcher is attached.
        addTextChangedListener(new LineLimitTextWatcher(this));
    }


    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
    }

    public void setChangeListener(ChangeListener changeListener) {
        this.changeListener = changeListener;
    }
}
