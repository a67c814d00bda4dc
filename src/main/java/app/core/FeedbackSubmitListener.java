/*
 * Submit handler for a feedback dialog. It turns three checkboxes into "1"/"0" flags and refuses
 * an empty submission with a toast. Otherwise it logs the flags and any typed text as one event,
 * closes the dialog and stores false under show_rate_dialog.
 */
package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import quote.motivation.affirm.R;

/**
 * 反馈提交按钮
 */
public final class FeedbackSubmitListener implements View.OnClickListener {

    public final CheckBox quotesBox;
    public final CheckBox themeBox;
    public final CheckBox funBox;
    public final EditText feedbackEdit;
    public final Dialog builder;
    public final Activity context;

    public FeedbackSubmitListener(CheckBox fq, CheckBox ft, CheckBox fs, EditText fe, Dialog builder, Activity context) {
        quotesBox = fq;
        themeBox = ft;
        funBox = fs;
        feedbackEdit = fe;
        this.builder = builder;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        CheckBox quotesBox = this.quotesBox;
        CheckBox themeBox = this.themeBox;
        CheckBox funBox = this.funBox;
        EditText feedbackEdit = this.feedbackEdit;
        Dialog builder = this.builder;
        Activity context = this.context;
        // Each branch below puts one key, so the map holds exactly three entries before counting
        // and checkedCount ends between 0 and 3.
        Map<String, String> optionsMap = new HashMap<>();
        if (quotesBox.isChecked()) {
            optionsMap.put("feedback_quotes", "1");
        } else {
            optionsMap.put("feedback_quotes", "0");
        }
        if (themeBox.isChecked()) {
            optionsMap.put("feedback_theme", "1");
        } else {
            optionsMap.put("feedback_theme", "0");
        }
        if (funBox.isChecked()) {
            optionsMap.put("feedback_fun", "1");
        } else {
            optionsMap.put("feedback_fun", "0");
        }

        int checkedCount = 0;
        Iterator<Map.Entry<String, String>> iterator = optionsMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            if ("1".equalsIgnoreCase(entry.getValue())) {
                checkedCount++;
            }
        }

        boolean feedbackNotEmpty = !TextUtils.isEmpty(feedbackEdit.getText().toString());
        // Submission is blocked only when no box is checked and the text is empty. For example,
        // theme checked with no text gives a count of 1 and submits feedback_quotes=0,
        // feedback_theme=1, feedback_fun=0.
        if ((checkedCount <= 0) && !feedbackNotEmpty) {
            ToastUtils.showToast(context, context.getString(R.string.dialog_rate_page2_submit_no_choice_tips), 0);
        } else {
            if (feedbackNotEmpty) {
                // The text is added after counting, so it never changes checkedCount, and empty
                // text leaves this key out of the event.
                optionsMap.put("feedback_edit_tv", feedbackEdit.getText().toString());
            }
            EventTracker.logEventParams("evaluate_dialog_submit_click", optionsMap);

            builder.dismiss();

            ToastUtils.showToast(context, context.getString(R.string.dialog_rate_page2_submit_seccess_tips), 0);

            // This runs only on a successful submission; after the no-choice toast the dialog
            // stays open.
            AppSpUtils.Companion.getPrefs().putBoolean("show_rate_dialog", false);
        }
    }
}
