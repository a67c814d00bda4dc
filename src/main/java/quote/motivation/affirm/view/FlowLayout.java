/*
 * Lays children out in rows that wrap once the available width is used up. onMeasure measures each
 * visible child and packs it into Line objects in lines, using mLine and mLineWidth as the running
 * row and addLine to close rows. onLayout then places the stored rows top to bottom, centres each
 * child vertically within its row and shifts the row according to alignByCenter. The spacing and
 * alignment setters post requestLayout to the main thread, so the next measure rebuilds the rows.
 */
package quote.motivation.affirm.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import quote.motivation.affirm.MainApplication;

import app.util2.DensityUtil;

public class FlowLayout extends ViewGroup {
    /**
     * Computed once, when the class loads, from the application context.
     */
    public static final int defaultSpacing = DensityUtil.dpToPx(MainApplication.context, 10f);
    /**
     * Cleared and rebuilt on each onMeasure, then read by onLayout and getLineCount.
     */
    public final List<Line> lines;
    /**
     * 0 shifts a row by all its spare width, 2 shifts it by half, and any other value leaves it at
     * the left padding.
     */
    public int alignByCenter;
    public int maxLines;
    public int verticalSpacing;
    public int horizontalSpacing;
    public Line mLine;
    // 每行宽度
    public int mLineWidth;

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        mLine = null;
        verticalSpacing = horizontalSpacing = defaultSpacing;
        mLineWidth = 0;
        lines = new ArrayList<Line>();
        alignByCenter = 1;
        maxLines = Integer.MAX_VALUE;
    }

    /**
     * Stores the open row and returns false once the row count reaches maxLines; with maxLines 2,
     * the second call returns false and onMeasure stops measuring children.
     */
    public final boolean addLine() {
        lines.add(mLine);
        if (lines.size() >= maxLines) {
            return false;
        }
        mLine = new Line();
        mLineWidth = 0;
        return true;
    }

    public final void postRequestLayout() {
        // Posting to the main looper lets the setters run from any thread while requestLayout
        // itself runs on the UI thread.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }

    public int getLineCount() {
        return lines.size();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        {
            int left = getPaddingLeft();
            int top = getPaddingTop();
            int lineNum = lines.size();
            for (int i = 0; i < lineNum; i++) {
                Line line = lines.get(i);
                int length = line.getViewCount();
                // For example, inner width 300, three views totalling 240 and spacing 10 give
                // 300-240-20 = 40. Alignment 0 shifts the line by 40, 2 shifts it by 20, and any
                // other value starts it at the left padding.
                int space = getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - line.width - (length - 1) * horizontalSpacing;
                // Only rows whose children and spacing fit the inner width are positioned in this
                // pass.
                if (space >= 0) {
                    int tmp = left;
                    for (int j = 0; j < length; j++) {
                        View view = line.views.get(j);
                        int measuredWidth = view.getMeasuredWidth();
                        int measuredHeight = view.getMeasuredHeight();
                        // Centres the child in the row and rounds half up: a row 50 high with a
                        // child 35 high gives 7.5 + 0.5, so 8.
                        int topSpace = (int) ((line.height - measuredHeight) / 2.0 + 0.5);
                        if (topSpace < 0) {
                            topSpace = 0;
                        }
                        // The alignment shift is applied once per row, before its first child.
                        if (j == 0) {
                            switch (alignByCenter) {
                                case 0:
                                    left += space;
                                    break;
                                case 2:
                                    left += space / 2;
                                    break;
                                default:
                                    break;
                            }
                        }
                        int tmpTop = top + topSpace;
                        view.layout(left, tmpTop, left + measuredWidth,
                                tmpTop + measuredHeight);
                        left += measuredWidth + horizontalSpacing;
                    }
                    left = tmp;
                }
                // top advances for every stored row, including rows that were not positioned.
                top += line.height + verticalSpacing;
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Available space excludes padding, so rows wrap against the inner width.
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight() - getPaddingLeft();
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        // 父容器建议解析子view的最大宽度和高度
        int maxSize = sizeWidth;
        lines.clear();
        mLine = new Line();
        mLineWidth = 0;
        int cCount = getChildCount();
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // EXACTLY is passed on as AT_MOST so children may be narrower than the parent;
                // other modes pass through unchanged.
                child.measure(MeasureSpec.makeMeasureSpec(maxSize, modeWidth == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : modeWidth), MeasureSpec.makeMeasureSpec(sizeHeight, modeHeight == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : modeHeight));
                if (mLine == null) {
                    mLine = new Line();
                }
                int cWidth = child.getMeasuredWidth();
                // The width is added before the check: with an inner width of 300 and spacing 10,
                // two 100-wide children reach 220, and a third would make 320, so it moves to a
                // new row.
                mLineWidth += cWidth;
                if (mLineWidth <= sizeWidth) {
                    mLine.addView(child);
                    mLineWidth += horizontalSpacing;
                    // A row whose width plus spacing reaches the inner width is closed at once.
                    if (mLineWidth >= sizeWidth) {
                        if (!addLine()) {
                            break;
                        }
                    }
                } else {
                    // A child wider than the row that lands on an empty row gets that row to
                    // itself.
                    if (mLine.getViewCount() == 0) {
                        mLine.addView(child);
                        if (!addLine()) {
                            break;
                        }
                    } else {
                        // Otherwise the row is closed and the child starts the next one; addLine
                        // resets the width, so it restarts at the child's width plus spacing.
                        if (!addLine()) {
                            break;
                        }
                        mLine.addView(child);
                        mLineWidth += cWidth + horizontalSpacing;
                    }
                }
            }
        }
        // The last partial row is added only if addLine did not already store it.
        if (mLine != null && mLine.getViewCount() > 0 && !lines.contains(mLine)) {
            lines.add(mLine);
        }
        // The width reported is the full spec size, whatever the mode.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        int size = lines.size();
        for (int i = 0; i < size; i++) {
            Line line = lines.get(i);
            height += line.height;
        }
        // Spacing is counted only between rows: three rows 40 high with spacing 10 give 140 before
        // padding.
        height += verticalSpacing * (size - 1);
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    public void setAlignByCenter(int flag) {
        alignByCenter = flag;
        postRequestLayout();
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        // An unchanged value skips the relayout; setAlignByCenter posts one every time.
        if (this.horizontalSpacing != horizontalSpacing) {
            this.horizontalSpacing = horizontalSpacing;
            postRequestLayout();
        }
    }

    public void setVerticalSpacing(int verticalSpacing) {
        if (this.verticalSpacing != verticalSpacing) {
            this.verticalSpacing = verticalSpacing;
            postRequestLayout();
        }
    }

    public class Line {
        // 每行的宽度 = 改行中的所有view.getMeasuredWidth()相加
        public int width;
        // 每行中view的最大高度
        public int height;
        // 这一行有哪些views
        public List<View> views;

        public Line() {
            width = 0;
            height = 0;
            views = new ArrayList<View>();
        }

        public void addView(View view) {
            views.add(view);
            // The row width sums child widths without spacing, and the row height tracks the
            // tallest child.
            this.width += view.getMeasuredWidth();
            int measuredHeight = view.getMeasuredHeight();
            if (height < measuredHeight) {
                this.height = measuredHeight;
            }
        }

        public int getViewCount() {
            return views.size();
        }
    }
}
