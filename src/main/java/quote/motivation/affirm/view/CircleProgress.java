/*
 * Custom view that fills a rounded rectangle in the progress colour, leaving a pie-shaped wedge
 * uncovered that grows clockwise from startAngle as progress rises. onSizeChanged computes the
 * geometry once per size: the centre, a radius that reaches the content corners, the start point
 * on that circle, the content and arc bounds, and a rounded clip. onDraw uses that geometry to
 * clip out the wedge before filling. onDraw depends on onSizeChanged having run first, since the
 * points and rectangles start out null.
 */
package quote.motivation.affirm.view;

import quote.motivation.affirm.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgress extends View {
    public PointF startPoint;
    public PointF endPoint;
    public RectF arcRect;//用来画三角形圆弧
    public RectF contentRect;
    public float radius;
    public int startAngle;//起始角度
    public int progress;//百分比
    public int progressColor;//颜色
    public int cornerRadius;//圆角半径
    public int viewWidth;
    public int viewHeight;

    public Path clipPath = new Path();//裁剪区域
    public Path arcPath = new Path();//花弧形的路径
    public Paint paint = new Paint();

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleProgress);

        // progress is read as a percentage and startAngle in degrees, defaulting to 315.
        // cornerRadius is converted to whole pixels.
        progress = ta.getInt(R.styleable.CircleProgress_cpProgress, 0);
        cornerRadius = ta.getDimensionPixelOffset(R.styleable.CircleProgress_cpCornerRadius, 0);
        startAngle = ta.getInt(R.styleable.CircleProgress_cpStartAngle, 315);
        progressColor = ta.getColor(R.styleable.CircleProgress_cpColor, Color.argb(90, 90, 90, 90));

        ta.recycle();

        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(progressColor);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();

        //限制绘制范围
        canvas.clipPath(clipPath);

        // progress * 360 is integer arithmetic and the division by 100f makes it float. For
        // example, progress 25 and startAngle 315 give 90 + 315 = 405 degrees.
        float showAngle = progress * 360 / 100f + startAngle;

        arcPath.reset();
        // The triangle runs from the centre to the start point to the point at showAngle and is
        // closed. Together with the arc it outlines the progress wedge.
        arcPath.moveTo(startPoint.x, startPoint.y);
        arcPath.lineTo(endPoint.x, endPoint.y);
        arcPath.lineTo(
                (float) (radius * Math.cos(showAngle * Math.PI / 180) + startPoint.x),
                (float) (radius * Math.sin(showAngle * Math.PI / 180) + startPoint.y)
        );
        arcPath.close();
        arcPath.addArc(arcRect, startAngle, showAngle - startAngle);

        // DIFFERENCE subtracts the wedge from the rounded clip, so the fill below covers only the
        // area outside the progress wedge.
        canvas.clipPath(arcPath, Region.Op.DIFFERENCE);

        canvas.drawRoundRect(contentRect, cornerRadius, cornerRadius, paint);

        // restore undoes both clips, so the next draw starts from the full canvas again.
        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth = w;
        viewHeight = h;

        float contentWidth = (viewWidth - getPaddingStart() - getPaddingEnd()) / 2f;
        float contentHeight = (viewHeight - getPaddingTop() - getPaddingBottom()) / 2f;

        //内容区域的圆的半径
        radius = (float) Math.sqrt(contentWidth * contentWidth + contentHeight * contentHeight);

        //内容区域的中心点
        float centerX = contentWidth + getPaddingStart();
        float centerY = contentHeight + getPaddingTop();

        //起始点
        startPoint = new PointF(centerX, centerY);
        //结束点
        endPoint = new PointF(
                (float) (radius * Math.cos(startAngle * Math.PI / 180) + startPoint.x),
                (float) (radius * Math.sin(startAngle * Math.PI / 180) + startPoint.y)
        );

        //内容区域范围
        contentRect = new RectF(getPaddingStart(), getPaddingTop(), viewWidth - getPaddingEnd(), viewHeight - getPaddingBottom());
        //绘制扇形的区域
        arcRect = new RectF(startPoint.x - radius, startPoint.y - radius, startPoint.x + radius, startPoint.y + radius);

        // The path is reset first so that repeated size changes do not pile up old rectangles in
        // the clip.
        clipPath.reset();
        clipPath.addRoundRect(contentRect, cornerRadius, cornerRadius, Path.Direction.CW);
    }

    public void setProgress(int progress) {
        this.progress = progress;

        // Only the angle changes, so a redraw is enough and the geometry from onSizeChanged is
        // reused.
        invalidate();
    }
}
