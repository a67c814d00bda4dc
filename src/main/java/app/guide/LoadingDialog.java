/*
 * Loading dialog whose Lottie animation plays only while the dialog is shown: show starts it and
 * dismiss cancels it.
 */
package app.guide;

import android.app.Dialog;
import android.content.Context;

import com.airbnb.lottie.LottieAnimationView;

import quote.motivation.affirm.R;

public class LoadingDialog extends Dialog {

    public LottieAnimationView lottieView;

    public LoadingDialog(Context context) {
        super(context, R.style.loading_dialog);
        setContentView(R.layout.loading_lottie_view);

        lottieView = findViewById(R.id.loadingLottieView);
    }

    @Override
    public void dismiss() {
        try {
            // Exceptions are printed and swallowed; if cancelAnimation throws, super.dismiss is
            // skipped and the dialog stays up.
            lottieView.cancelAnimation();
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        try {
            // In the same way, if playAnimation throws, super.show is skipped.
            lottieView.playAnimation();
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
