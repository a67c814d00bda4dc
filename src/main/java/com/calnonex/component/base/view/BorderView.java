/*
 * Draws the outline of a rectangle after an optional matrix transform. setBorderRect stores the
 * four corners, setMatrix maps them into mappedPoints and redraws, and onDraw joins consecutive
 * corners with four lines using borderPaint.
 */
package com.calnonex.component.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class BorderView extends View {
    public Paint borderPaint;
    /**
     * Holds x,y pairs in the order top-left, top-right, bottom-right, bottom-left, so the lines
     * trace the edges rather than the diagonals.
     */
    public float[] rectPoints = new float[8]; // src
    /**
     * All zeros until setBorderRect or setMatrix runs, so the four lines start out zero length at
     * the origin.
     */
    public float[] mappedPoints = new float[8]; // dst

    public BorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint = new Paint();
        borderPaint.setColor(Color.RED);
        borderPaint.setStrokeWidth(4);
    }

    public void setBorderPaint(Paint paint) {
        this.borderPaint = paint;
    }

    public void setBorderRect(RectF borderRect) {
        rectPoints[0] = borderRect.left;
        rectPoints[1] = borderRect.top;

        rectPoints[2] = borderRect.right;
        rectPoints[3] = borderRect.top;

        rectPoints[4] = borderRect.right;
        rectPoints[5] = borderRect.bottom;

        rectPoints[6] = borderRect.left;
        rectPoints[7] = borderRect.bottom;
        // An identity matrix copies the corners unchanged.
        setMatrix(new Matrix());
    }

    public void setColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    /**
     * Each call maps the stored rectangle afresh, so transforms do not add up: a translate of 10
     * on x moves a left edge of 0 to 10 every time.
     */
    public void setMatrix(Matrix matrix) {
        matrix.mapPoints(mappedPoints, rectPoints);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawLine(mappedPoints[0], mappedPoints[1], mappedPoints[2], mappedPoints[3], borderPaint);
        canvas.drawLine(mappedPoints[2], mappedPoints[3], mappedPoints[4], mappedPoints[5], borderPaint);
        canvas.drawLine(mappedPoints[4], mappedPoints[5], mappedPoints[6], mappedPoints[7], borderPaint);
        canvas.drawLine(mappedPoints[6], mappedPoints[7], mappedPoints[0], mappedPoints[1], borderPaint);
    }
}
