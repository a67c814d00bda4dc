/*
 * Scroll view that stops claiming a gesture once its total horizontal movement exceeds its
 * vertical movement, so horizontally scrolling children keep such drags, and reports each new
 * vertical offset to an optional callback.
 */
package quote.motivation.affirm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import app.util2.DensityUtil;

public class ShopContextScrollView extends ScrollView {
    public float totalDy;
    public float totalDx;
    // 记录最后一次touch事件的位置
    public float lastX;
    public float lastY;
    public ScrollListener callback;

    public ShopContextScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        DensityUtil.dpToPx(context, 180f);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // 记录按下时的位置
                this.totalDy = 0;
                this.totalDx = 0;
                this.lastX = ev.getX();
                this.lastY = ev.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final float x = ev.getX();
                final float y = ev.getY();
                // 移动的偏移量
                this.totalDx += Math.abs(x - lastX);
                this.totalDy += Math.abs(y - lastY);
                this.lastX = x;
                this.lastY = y;
                // Equal totals, or more vertical movement, fall through to ScrollView's own
                // decision.
                if (this.totalDx > this.totalDy) {
                    return false; // 横向偏移量大于纵向时不拦截
                }
            }
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only the new vertical offset t is passed on.
        if (callback != null) {
            callback.onScrolled(t);
        }
    }

    public void setCallback(ScrollListener callback) {
        this.callback = callback;
    }

    public interface ScrollListener {
        void onScrolled(int scrollY);
    }
}
