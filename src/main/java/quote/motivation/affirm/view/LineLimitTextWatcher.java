/*
 * Keeps an edit box to at most five lines and mirrors its text length into the owning screen.
 * onTextChanged trims the last character whenever the text runs past five lines, and
 * afterTextChanged, when a listener is set, enables the save button and updates the character
 * count.
 */
package quote.motivation.affirm.view;

import android.text.Editable;
import android.text.TextWatcher;

import bindings.SelfQuoteBinding;

import ad.manager.CallbackAdapter;

import quote.motivation.affirm.SelfQuoteActivity;

public class LineLimitTextWatcher implements TextWatcher {
    public final ConLimitedLinesEditText editText;

    public LineLimitTextWatcher(ConLimitedLinesEditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the final character is removed, whatever was inserted, and the cursor is then moved
        // to the end.
        if (editText.getLineCount() > 5) {
            // 删除最后一个字符
            editText.setText(
                    editText.getText().toString().substring(0, editText.getText().length() - 1));
            // 将光标定位到文本末尾
            editText.setSelection(editText.getText().length());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        ConLimitedLinesEditText.ChangeListener listener = editText.changeListener;
        if (listener != null) {
            // The listener must be a CallbackAdapter whose target is a SelfQuoteActivity, because
            // both casts are unchecked.
            SelfQuoteActivity activity = (SelfQuoteActivity) ((CallbackAdapter) listener).target;
            int length = s.length();
            SelfQuoteBinding binding = activity.binding;
            // Saving is allowed only with non-empty text and a selected theme.
            binding.saveButton.setEnabled(length > 0 && activity.selectedTheme != null);
            activity.updateTextCount(length);
        }
    }
}
