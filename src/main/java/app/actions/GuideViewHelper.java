package app.actions;

import android.content.Context;

import app.media.ScreenUtils;
import quote.motivation.affirm.view.AppGuideView;
import runtime.Intrinsics;

public final class GuideViewHelper {
    /**
     * Converts dp to pixels with the view's context. expression is only the message used if that
     * context is null.
     */
    public static int resolveGuideValue(AppGuideView view, String expression, ScreenUtils screenUtils, float dp) {
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, expression);
        return screenUtils.dpToPx(context, dp);
    }
}
