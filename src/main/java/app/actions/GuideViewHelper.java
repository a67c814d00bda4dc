/*
 * Converts a dp value to pixels using the given view's context; expression only serves as the
 * message if that context is null.
 */
package app.actions;

import android.content.Context;

import app.util2.DensityUtil;
import quote.motivation.affirm.view.AppGuideView;
import kotlin.jvm.internal.Intrinsics;

public final class GuideViewHelper {
    public static int resolveGuideValue(AppGuideView view, String expression, float dp) {
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, expression);
        return DensityUtil.dpToPx(context, dp);
    }
}
