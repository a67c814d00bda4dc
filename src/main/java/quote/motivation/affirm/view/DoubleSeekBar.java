/*
 * Draws a two-thumb horizontal range bar and turns thumb drags into value ranges. The constructor
 * reads styled attributes, loads the thumb bitmaps, scales them to one size and opens the range to
 * its full extent. onMeasure sizes the track from the available width and uses toPixel to turn the
 * stored values into thumb pixels. onTouchEvent moves those pixels and calls updateRange, which
 * turns them back into values with toValue and pushes the matching item names to the listener's
 * adjust view. onDraw paints the segments, thumbs and optional labels from the same public fields.
 */
package quote.motivation.affirm.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.guide.RangeChangeListener;

import listener.TimeRangeListener;

import quote.motivation.affirm.R;

import app.util2.DensityUtil;

public class DoubleSeekBar extends View {

    // 是否展示横向数字
    public boolean showText;
    // 展示数字的横向unit
    public String unit = " ";
    // 可选区域的拖动点
    public float leftValue;
    /**
     * leftValue and rightValue hold the selection in value units, and onMeasure turns them back
     * into pixels, so the selection keeps its place when the view is measured again.
     */
    public float rightValue;
    /**
     * Initial track length in pixels, used by the constructor for rightEdge until onMeasure
     * replaces it with one based on the measured width.
     */
    public int trackWidth = 400;


    // 整个控件的最大值和最小值
    public int maxValue = 100;
    /**
     * toValue and toPixel both scale by maxValue - minValue, so the two must differ for the
     * mapping to give finite values.
     */
    public int minValue = 0;

    public int selectedColor = 0xFF0000FF;

    // 范畴value
    public float leftLabelValue;
    /**
     * Label values are what onDraw prints; updateRange keeps them equal to leftValue and
     * rightValue.
     */
    public float rightLabelValue;


    // 拖动点对应 x 坐标
    public int leftPosition;
    /**
     * Thumb centre x in view pixels; after a move, touch handling keeps it between leftEdge and
     * rightEdge.
     */
    public int rightPosition;
    public int labelPaddingTop = 20;
    /**
     * Both label paddings only matter when stacked is set, where the constructor uses their sum to
     * enlarge labelHeight.
     */
    public int labelPaddingBottom = 20;

    //thumb 的宽度
    public int thumbWidth;
    //thumb 的高度
    public int thumbHeight;

    /**
     * Target thumb size in pixels, taken from attributes; when it is still 0 after reading them,
     * the constructor sets it to 20dp.
     */
    public int thumbWidthPx;
    public int thumbHeightPx;


    /**
     * Field initializers run after the super constructor, so getContext() is already available
     * here.
     */
    public int thumbPaddingStart = DensityUtil.dpToPx(getContext(), 12f);
    public int thumbPaddingEnd = DensityUtil.dpToPx(getContext(), 12f);

    /**
     * The constructor replaces both bitmaps with scaled copies of a single shared size.
     */
    public Bitmap leftThumb, rightThumb;


    // 拖动点的 y 坐标
    public int centerY;

    // 设置线条高度
    public int lineWidth;

    // 字大小
    public int textSize;

    // 字颜色
    public int textColor;

    // 线条未选中的颜色
    public int unselectedColor = 0xFF0000FF;

    // 可选中区域宽度范围的左侧坐标
    public int leftEdge;

    // 可选区域右侧的坐标
    public int rightEdge;

    // 控制拖动现
    public boolean draggingLeft;
    public boolean draggingRight;
    /**
     * Base height for the label band: the constructor adds the text size to it, and onMeasure sets
     * it to 0 when showText is off.
     */
    public int labelHeight = 50;
    public int bottomPadding = 10;
    public boolean stacked;
    public Paint linePaint;
    public Paint bitmapPaint;
    public Paint textPaint;
    // 数字的 y 坐标
    public int textY;

    /**
     * updateRange casts this to RangeChangeListener, so any value set here must be of that type.
     */
    public RangeListener rangeListener;

    public DoubleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);


        // Provisional edges, used only until onMeasure recomputes them from the real width.
        leftEdge = thumbPaddingStart;
        rightEdge = leftEdge + trackWidth;

        float defaultTextSize = 16f;

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.DoubleSeekBar, 0, 0);

        // Attributes are matched by their index in R.styleable.DoubleSeekBar.
        int attributeCount = a.getIndexCount();
        // getIndexCount visits only the attributes actually present, so fields whose attribute is
        // absent keep their initializer values, for example lineWidth and textSize stay 0.
        for (int i = 0; i < attributeCount; i++) {
            int index = a.getIndex(i);
            if (index == R.styleable.DoubleSeekBar_dsbSelectedColor) {
                selectedColor = a.getColor(index, 0xFF000000);
            } else if (index == R.styleable.DoubleSeekBar_dsbLineWidth) {
                lineWidth = (int) a.getDimension(index, dpToPx(getContext(), 10f));
            } else if (index == R.styleable.DoubleSeekBar_dsbUnselectedColor) {
                unselectedColor = a.getColor(index, 0xFFFFFF00);
            } else if (index == R.styleable.DoubleSeekBar_dsbTextColor) {
                textColor = a.getColor(index, 0xFF0000FF);
            } else if (index == R.styleable.DoubleSeekBar_dsbTextSize) {
                textSize = a.getDimensionPixelSize(index, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, defaultTextSize, getResources().getDisplayMetrics()));
            } else if (index == R.styleable.DoubleSeekBar_dsbShowText) {
                showText = a.getBoolean(index, false);
            } else if (index == R.styleable.DoubleSeekBar_dsbLeftThumb) {
                leftThumb = BitmapFactory.decodeResource(getResources(), a.getResourceId(index, 0));
            } else if (index == R.styleable.DoubleSeekBar_dsbRightThumb) {
                rightThumb = BitmapFactory.decodeResource(getResources(), a.getResourceId(index, 0));
            } else if (index == R.styleable.DoubleSeekBar_dsbThumbHeight) {
                thumbHeightPx = (int) a.getDimension(index, dpToPx(getContext(), 20f));
            } else if (index == R.styleable.DoubleSeekBar_dsbThumbWidth) {
                thumbWidthPx = (int) a.getDimension(index, dpToPx(getContext(), 20f));
            } else if (index == R.styleable.DoubleSeekBar_dsbStacked) {
                stacked = a.getBoolean(index, false);
            } else if (index == R.styleable.DoubleSeekBar_dsbLabelColor) {
                a.getColor(index, 0xFF0000FF);
            } else if (index == R.styleable.DoubleSeekBar_dsbRangeColor) {
                a.getColor(index, 0xFF0000FF);
            } else if (index == R.styleable.DoubleSeekBar_dsbUnit) {
                unit = a.getString(index);
            } else if (index == R.styleable.DoubleSeekBar_dsbTickCount) {
                a.getInt(index, 10);
            } else if (index == R.styleable.DoubleSeekBar_dsbLabel) {
                a.getString(index);
            } else if (index == R.styleable.DoubleSeekBar_dsbLabelPaddingTop) {
                labelPaddingTop = a.getDimensionPixelSize(index, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, defaultTextSize, getResources().getDisplayMetrics()));
            } else if (index == R.styleable.DoubleSeekBar_dsbLabelPaddingBottom) {
                labelPaddingBottom = (int) a.getDimension(index, dpToPx(getContext(), 10f));
            } else if (index == R.styleable.DoubleSeekBar_dsbMaxValue) {
                maxValue = a.getInteger(index, 100);
            } else if (index == R.styleable.DoubleSeekBar_dsbMinValue) {
                minValue = a.getInteger(index, 100);
            }
        }
        // The TypedArray must be recycled once all reads are done and not used afterwards.
        a.recycle();

        // A thumb not given in XML falls back to the shared default drawable.
        if (leftThumb == null) {
            leftThumb = BitmapFactory.decodeResource(getResources(), R.drawable.seekbarpressure_thumb);
        }
        if (rightThumb == null) {
            rightThumb = BitmapFactory.decodeResource(getResources(), R.drawable.seekbarpressure_thumb);
        }


        // The decoded size of the left bitmap is the base for the scale ratio; the right one is
        // scaled separately to match.
        thumbHeight = leftThumb.getHeight();
        thumbWidth = leftThumb.getWidth();
        // 0 means the attribute was absent, so the 20dp default applies.
        if (thumbWidthPx == 0) {
            thumbWidthPx = dpToPx(getContext(), 20f);
        }
        if (thumbHeightPx == 0) {
            thumbHeightPx = dpToPx(getContext(), 20f);
        }

        // For example, a 60-pixel-wide bitmap with a 40-pixel target gives 40/60 ≈ 0.667.
        float scaleWidth = thumbWidthPx / (float) thumbWidth;
        float scaleHeight = (float) thumbHeightPx / thumbHeight;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        // The left thumb is scaled by the matrix, and the right is resized to the left's result,
        // so both thumbs draw the same size even if their sources differ.
        leftThumb = Bitmap.createBitmap(leftThumb, 0, 0, thumbWidth, thumbHeight, matrix, true);
        rightThumb = Bitmap.createScaledBitmap(rightThumb, leftThumb.getWidth(), leftThumb.getHeight(), true);


        // From here on thumbWidth and thumbHeight are the drawn size, which hit testing, measuring
        // and drawing all rely on.
        thumbHeight = leftThumb.getHeight();
        thumbWidth = leftThumb.getWidth();

        // The selection starts fully open, with both thumbs at the track ends and the values at
        // minValue and maxValue.
        leftPosition = leftEdge;
        rightPosition = rightEdge;

        leftLabelValue = minValue;
        rightLabelValue = maxValue;
        leftValue = minValue;
        rightValue = maxValue;

        // adjust measuredHeight for label
        if (stacked) {
            // Stacked labels reserve the larger of the text size and the two paddings; textSize 40
            // with paddings 20 and 20 gives 50 + 40 = 90.
            labelHeight += Math.max(textSize, labelPaddingBottom + labelPaddingTop);
        } else {
            labelHeight += textSize;
        }
    }

    /**
     * Maps a pixel x onto the value range; with leftEdge 30, trackWidth 300 and range 0..100,
     * position 180 gives 150 * 100 / 300 + 0 = 50.
     */
    public final float toValue(float position) {
        float newPosition = (position - leftEdge);
        return newPosition * (maxValue - minValue) / trackWidth + minValue;
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.625 is 26.25,
     * then 26.75, then 26.
     */
    public int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }


    /**
     * Inverse of toValue, truncated to int: with the same numbers, value 50 gives 30 + 50 * 300 /
     * 100 = 180.
     */
    public final int toPixel(float value) {
        return (int) (leftEdge + (value - minValue) * trackWidth / (maxValue - minValue));
    }


    /**
     * Recomputes both label values from the thumb pixels, then maps them to item indices. A
     * non-null listener must be a RangeChangeListener, because it is cast without a check.
     */
    public final void updateRange() {
        leftLabelValue = toValue(leftPosition);
        float end = toValue(rightPosition);
        rightLabelValue = end;
        leftValue = leftLabelValue;
        rightValue = end;
        RangeListener listener = rangeListener;
        if (listener != null) {
            float start = leftLabelValue;
            RangeChangeListener handler = (RangeChangeListener) listener;
            // The handler's ratio is the divisor that turns a value into an item index.
            float step = handler.ratio;
            ReminderTimeAdjustView view = handler.adjustView;
            // The start index is bumped only while it is below this bound.
            int maxStartIndex = handler.position;
            // 起始时间对应的最大位置
            float maxStart = 423;
            // The start value is capped at 423 before dividing; start 120 with step 30 gives index
            // 4.
            int startIndex = (int) ((start > maxStart ? maxStart * 1.0f : start) / step);
            // An index at or beyond the list size leaves the start label and listener unchanged.
            if (startIndex < view.getElements().size()) {
                int index;
                // The last item is mapped to the one before it, so the start never uses the final
                // element.
                if (startIndex == view.getElements().size() - 1) {
                    index = startIndex - 1;
                } else {
                    index = startIndex;
                }
                TimeRangeListener timeListener = view.getTimeListener();
                if (timeListener != null) {
                    timeListener.onStartTimeChanged(view.getElements().get(index));
                }
                ((TextView) view.getBinding().startAtValueTv).setText(view.getElements().get(index).getResName());
            }
            // 起止时间之间的最小距离
            float minGap = 67;
            // The end index comes from the end value less 67, floored at 0; end 300 with step 30
            // gives 233 / 30, which is 7.
            float offset = end - minGap;
            int endIndex = (int) ((offset < 0f ? 0f : offset) / step);
            // When the values are 67 or less apart, the end label shows the item right after the
            // start index instead of the one derived from the end value.
            if (end - start <= minGap && startIndex < maxStartIndex) {
                startIndex++;
                ((TextView) view.getBinding().endAtValueTv).setText(view.getElements().get(startIndex).getResName());
                TimeRangeListener timeListener = view.getTimeListener();
                if (timeListener != null) {
                    timeListener.onEndTimeChanged(view.getElements().get(startIndex));
                }
            } else if (endIndex <= view.getElements().size() - 1) {
                int nextIndex = endIndex + 1;
                if (endIndex != view.getElements().size() - 1) {
                    endIndex = nextIndex;
                }
                ((TextView) view.getBinding().endAtValueTv).setText(view.getElements().get(endIndex).getResName());
                TimeRangeListener timeListener = view.getTimeListener();
                if (timeListener != null) {
                    timeListener.onEndTimeChanged(view.getElements().get(endIndex));
                }
            }
        }
    }

    /**
     * Declares no methods; updateRange reaches its handler through the cast to
     * RangeChangeListener.
     */
    public interface RangeListener {
    }

    public void setOnRangeListener(RangeListener listener) {
        rangeListener = listener;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Thumbs sit bottomPadding above the bottom edge; height 165, padding 10 and thumbHeight
        // 54 give centerY 128, and then textY 128 - 27 - 10 = 91.
        centerY = (getHeight() - bottomPadding) - thumbHeight / 2;
        textY = centerY - thumbHeight / 2 - 10;

        // A new line Paint is built on every draw, with stroke width lineWidth.
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(lineWidth);

        // draw selected line
        linePaint.setColor(selectedColor);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawLine(leftPosition, centerY, rightPosition, centerY, linePaint);

        // draw unselected line left
        linePaint.setColor(unselectedColor);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawLine(leftEdge, centerY, leftPosition, centerY, linePaint);

        // draw unselected line right
        canvas.drawLine(rightPosition, centerY, rightEdge, centerY, linePaint);
        if (bitmapPaint == null) {
            bitmapPaint = new Paint();
        }
        // Offsetting by half the bitmap size centres each thumb on its position; thumbs are drawn
        // after the line so they cover it.
        canvas.drawBitmap(leftThumb, leftPosition - thumbWidth / 2, centerY - thumbHeight / 2, bitmapPaint);
        canvas.drawBitmap(rightThumb, rightPosition - thumbWidth / 2, centerY - thumbHeight / 2, bitmapPaint);

        if (showText) {
            if (textPaint == null) {
                textPaint = new Paint();
            }

            textPaint.setColor(textColor);
            textPaint.setTextSize(textSize);
            textPaint.setAntiAlias(true);

            // The unit is joined into the format pattern itself, so a % in it is read as a format
            // specifier; "%.0f" rounds the value to a whole number, and the text starts at the
            // thumb's left edge.
            canvas.drawText(String.format("%.0f" + unit, leftLabelValue), leftPosition - thumbWidth / 2, textY, textPaint);
            canvas.drawText(String.format("%.0f" + unit, rightLabelValue), rightPosition - thumbWidth / 2, textY, textPaint);
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int proposedWidth;
        int specWidth = MeasureSpec.getMode(widthMeasureSpec);
        int desiredWidth = MeasureSpec.getSize(widthMeasureSpec);
        // The smallest usable width is both paddings plus two thumb widths; paddings of 30 and a
        // 50-pixel thumb give 160.
        int useSet = (thumbPaddingStart + thumbPaddingEnd + thumbWidth * 2);
        // EXACTLY takes the larger of the given size and that minimum; other modes take the
        // smaller, so AT_MOST 1000 gives 160.
        if (specWidth == MeasureSpec.EXACTLY) {
            proposedWidth = Math.max(desiredWidth, useSet);
        } else {
            proposedWidth = Math.min(desiredWidth, useSet);
        }

        // now we know the width, we can use the excess to
        // set the left- and rightmost padding.

        trackWidth = (proposedWidth - (thumbPaddingStart + thumbPaddingEnd)) - thumbWidth;


        // With an exact width of 1000, paddings of 30 and a thumb of 50, trackWidth is 1000 - 60 -
        // 50 = 890, leftEdge is 25 + 30 = 55 and rightEdge is 25 + 890 + 30 = 945.
        leftEdge = (thumbWidth / 2) + thumbPaddingStart;
        rightEdge = (thumbWidth / 2) + trackWidth + thumbPaddingStart;
        int numberOfElements = 50 - 1;
        int spaceToFill = trackWidth / numberOfElements;

        // Thumb pixels are rebuilt from the stored values, so the selection keeps its proportion
        // when the width changes.
        leftPosition = toPixel(leftValue);
        rightPosition = toPixel(rightValue);


        int specHeight = MeasureSpec.getMode(heightMeasureSpec);
        int desiredHeight = MeasureSpec.getSize(heightMeasureSpec);

        int measuredHeight;

        // Once zeroed here, labelHeight stays 0 on later passes, because only the constructor adds
        // to it.
        if (!showText) {
            labelHeight = 0;
        }
        // With padding 10, labelHeight 90 and thumb 54, the required height is 10 + 90 + 54 + 10 =
        // 164.
        int requiredHeight = bottomPadding + labelHeight + thumbHeight + 10;

        // EXACTLY grows to at least the required height, UNSPECIFIED uses it as is, and AT_MOST
        // caps it at the given size.
        if (specHeight == MeasureSpec.EXACTLY) {
            measuredHeight = Math.max(desiredHeight, requiredHeight);
        } else if (specHeight == MeasureSpec.UNSPECIFIED) {
            measuredHeight = requiredHeight;
        } else {
            measuredHeight = Math.min(desiredHeight, requiredHeight);
        }

        setMeasuredDimension(proposedWidth, measuredHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The result of super is ignored; returning true for every event keeps the rest of the
        // gesture coming to this view.
        super.onTouchEvent(event);
        float x = event.getX();

        float y = event.getY();

        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A hit means being within half the thumb size of its centre on both axes, using
                // integer halves.
                boolean collideEventY = Math.abs(y - centerY) < thumbHeight / 2;
                boolean collideLeftThumbX = Math.abs(x - leftPosition) < thumbWidth / 2;
                boolean collideRightThumbX = Math.abs(x - rightPosition) < thumbWidth / 2;

                // The left thumb is tested first, so it wins when the two thumbs overlap.
                if (collideEventY && collideLeftThumbX) {
                    draggingLeft = true;
                } else if (collideEventY && collideRightThumbX) {
                    draggingRight = true;
                } else if (x >= leftEdge && x <= leftPosition - (thumbWidth / 2) && collideEventY) {
                    leftPosition = (int) x;
                    updateRange();
                    postInvalidate();
                } else if (x <= rightEdge && x >= rightPosition + (thumbWidth / 2) && collideEventY) {
                    rightPosition = (int) x;
                    updateRange();
                    postInvalidate();
                }

                break;
            case MotionEvent.ACTION_MOVE:
                if (draggingLeft) {
                    //禁止左侧方块超过右侧
                    if (x > (rightPosition - thumbWidth)) {
                        break;
                    }
                    //禁止左侧方块越过刻度值
                    if (x < (leftEdge - thumbWidth / 2)) {
                        break;
                    }
                    leftPosition = (int) x;
                    if (leftPosition < leftEdge) {
                        leftPosition = leftEdge;
                    }


                    updateRange();
                    postInvalidate();
                } else if (draggingRight) {
                    //禁止右侧方块超过左侧
                    if (x < (leftPosition + thumbWidth)) {
                        break;
                    }

                    //禁止右侧方块越出刻度条
                    if (x > (rightEdge + thumbWidth / 2)) {
                        break;
                    }

                    rightPosition = (int) x;

                    if (rightPosition > rightEdge) {
                        rightPosition = rightEdge;
                    }

                    updateRange();
                    postInvalidate();

                }
                break;
            case MotionEvent.ACTION_UP:
                // Lifting the finger ends whichever drag was active, so the next move needs a new
                // down on a thumb.
                draggingLeft = draggingRight = false;
                break;
        }

        return true;
    }
}
