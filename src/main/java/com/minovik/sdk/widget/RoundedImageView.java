/*
 * Rounds its image by clipping: every draw rebuilds a rounded-rectangle path from the view's
 * current size and clips the canvas to it before ImageView draws the drawable.
 */
package com.minovik.sdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView clipped to rounded corners (the app logo on the native splash).
 */
public class RoundedImageView extends ImageView {
    private final Path clip = new Path();
    private final RectF bounds = new RectF();

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The corner radius is a fifth of the shorter side, so a 100 by 80 view gets 80 / 5 = 16
        // pixel corners.
        float radius = Math.min(getWidth(), getHeight()) / 5f;
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        canvas.clipPath(clip);
        super.onDraw(canvas);
    }
}
