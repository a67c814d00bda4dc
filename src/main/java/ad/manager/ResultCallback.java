package ad.manager;

import android.content.Intent;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.theme.Theme;
import bindings.SelfQuoteBinding;
import media.Format;
import mediautil.Callback;
import observable.ObservableCreate;
import reactive.ObservableEmitter;
import reactive.ObservableOnSubscribe;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;

import quote.motivation.affirm.SelfQuoteActivity;

/**
 * Same shared-callback pattern: target's type depends on which interface method the instance
 * serves.
 */
public final class ResultCallback implements ObservableOnSubscribe, Callback, MediaCodecUtil.ScoreProvider, ActivityResultCallback {
    public final Object target;

    public ResultCallback(Object target) {
        this.target = target;
    }

    @Override
    public void accept(Object o) {
        Exception error = (Exception) this.target;
        ((DrmSessionEventListener.EventDispatcher) o).drmSessionManagerError(error);
    }

    @Override
    public int getScore(Object o) {
        Format format = (Format) this.target;
        MediaCodecInfo codecInfo = (MediaCodecInfo) o;
        int score = -1;
        try {
            score = codecInfo.isFormatSupported(format) ? 1 : 0;
        } catch (MediaCodecUtil.DecoderQueryException e) {
            // A failed query keeps the lowest score
        }
        return score;
    }

    @Override
    public void onActivityResult(Object o) {
        SelfQuoteActivity activity = (SelfQuoteActivity) this.target;
        ActivityResult result = (ActivityResult) o;
        // -1 is Activity.RESULT_OK. Canceled results and a missing data intent leave the activity
        // unchanged.
        if (result.getResultCode() == -1) {
            Intent data = result.getData();
            if (data != null) {
                String stringExtra = data.getStringExtra("compound_quote");
                String s = "";
                if (stringExtra == null) {
                    stringExtra = "";
                }
                activity.compoundQuote = stringExtra;
                // An empty compound quote changes nothing else. When compound_exit is true the
                // fields are stored but the quote is not applied.
                if (!TextUtils.isEmpty(stringExtra)) {
                    Intent exitData = result.getData();
                    boolean exit = exitData != null ? exitData.getBooleanExtra("compound_exit", false) : false;
                    SelfQuoteBinding binding = activity.binding;
                    activity.inputQuote = String.valueOf(binding.editText.getText());
                    Theme theme = activity.theme;
                    if (theme != null) {
                        String name = theme.getName();
                        if (name != null) {
                            s = name;
                        }
                    }
                    activity.themeName = s;
                    if (!exit) {
                        activity.applyQuote(activity.compoundQuote, false);
                    }
                }
            }
        }
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        for (ActivityTracker.ForegroundListener listener : ((ActivityTracker) target).listeners) {
            listener.onBackground();
        }
        Boolean b = Boolean.TRUE;
        ObservableCreate.CreateEmitter createEmitter = (ObservableCreate.CreateEmitter) emitter;
        createEmitter.onNext(b);
        createEmitter.onComplete();
    }
}
