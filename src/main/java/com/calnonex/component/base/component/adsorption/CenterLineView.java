/*
 * Draws gray 1-pixel guide lines through the middle of the view, horizontal, vertical or both, as
 * its two flags say. The setters only store the flags, so the caller must call invalidate to
 * redraw.
 */
package com.calnonex.component.base.component.adsorption;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CenterLineView extends View {
    private Paint mPaint;
    private boolean mShowHorizontalLine;
    private boolean mShowVerticalLine;

    public CenterLineView(Context context) {
        super(context);
        init();
    }

    public CenterLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CenterLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Shared by all constructors: an antialiased stroke paint.
     */
    private void init() {
        mPaint = new Paint();
        mPaint.setStrokeWidth(1f);
        mPaint.setColor(Color.GRAY);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Uses integer halves of the size, so odd sizes round down.
        if (mShowHorizontalLine) {
            canvas.drawLine(0, getHeight() / 2, getWidth(), getHeight() / 2, mPaint);
        }

        if (mShowVerticalLine) {
            canvas.drawLine(getWidth() / 2, 0, getWidth() / 2, getHeight(), mPaint);
        }
    }

    /**
     * Does not redraw by itself.
     */
    public void setHorizontalLineEnable(boolean enable) {
        mShowHorizontalLine = enable;
    }

    public void setVerticalLineEnable(boolean enable) {
        mShowVerticalLine = enable;
    }
}
