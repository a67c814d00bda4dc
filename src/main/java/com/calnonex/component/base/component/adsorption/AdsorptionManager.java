/*
 * Snaps a dragged or rotated view to the center of its container and to multiples of 90 degrees.
 * For each move, the caller passes the current position and delta to getCorrectX or getCorrectY.
 * Each returns a corrected delta and turns a guide line on or off in a CenterLineView that init
 * adds to the root view. getCorrectAngle corrects rotation deltas in the same way. init must run
 * before the correct methods, since they use mRootView and mCenterLineView without a null check,
 * and onKeyUp hides both lines.
 */
package com.calnonex.component.base.component.adsorption;

import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * 吸附管理器
 */
public class AdsorptionManager {

    /**
     * After a rotation snap, getCorrectAngle returns 0 for this many calls, so the snapped angle
     * holds.
     */
    public static final int WAIT_TIMES = 15;
    /**
     * Distance from the center, in the same units as the positions, within which a move snaps and
     * the guide line shows; it is also how far the drag must travel before a snap lets go.
     */
    public static final float MOVE_HOLDER = 20;
    /**
     * Degrees from a multiple of 90 within which rotation snaps.
     */
    public static final float RATATE_HOLDER = 5;

    private int mCenterX;
    private int mCenterY;

    private int mViewWidth;
    private int mViewHeight;
    private ViewGroup mRootView;
    private CenterLineView mCenterLineView;

    private int mWaitTimes = 0;

    /**
     * mKeepXEnable is set when the last move snapped to the center. mKeepXPosition sums the deltas
     * swallowed since then.
     */
    private boolean mKeepXEnable;
    private float mKeepXPosition;
    private boolean mKeepYEnable;
    private float mKeepYPosition;

    /**
     * Records the size whose halves give the center. A new line view is added only when there is
     * none or it belongs to another parent, so calling init again on the same root adds no
     * duplicate.
     */
    public void init(ViewGroup rootView, ViewGroup.LayoutParams params, int viewWidth, int viewHeight) {
        mViewWidth = viewWidth;
        mViewHeight = viewHeight;
        this.mRootView = rootView;
        if (mCenterLineView == null || mCenterLineView.getParent() != mRootView) {
            mCenterLineView = new CenterLineView(mRootView.getContext());
            mRootView.addView(mCenterLineView, params);
        }
    }

    /**
     * Uses the root's current size, which is 0 before layout, so the center would then be 0.
     */
    public void init(ViewGroup rootView) {
        init(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT),rootView.getWidth(), rootView.getHeight());
    }

    /**
     * Re-adds the line view if it has been detached from every parent.
     */
    private void checkParent() {
        if (mCenterLineView != null && mCenterLineView.getParent() == null) {
            mRootView.addView(mCenterLineView);
        }
    }

    /**
     * While snapped, deltas are absorbed and 0 is returned until their sum leaves the range of
     * plus or minus MOVE_HOLDER, so the view sticks. Example with width 1000 (center 500): x=470
     * and dx=20 give newLeft 490, which lies in (480,500). dx becomes 20+500-490=30, which lands
     * exactly on 500 and starts the snap. mViewWidth/2 is integer division, so width 1001 also
     * gives 500.
     */
    public float getCorrectX(float x, float dx) {
        if (mKeepXEnable) {
            if (mKeepXPosition > -MOVE_HOLDER && mKeepXPosition < MOVE_HOLDER) {
                mKeepXPosition += dx;
                return 0.0f;
            }
        }
        if ((dx > 0 && dx < 0.5) || (dx > -0.5 && dx < 0)) {
            return 0.0f;
        }

        float newLeft = x + dx;
        if (dx > 0 && newLeft < (mViewWidth / 2) && newLeft > (mViewWidth / 2 - MOVE_HOLDER)) {
            dx = dx + (mViewWidth / 2) - newLeft;
            mKeepXEnable = true;
        } else if (dx < 0 && newLeft > (mViewWidth / 2) && newLeft < (mViewWidth / 2 + MOVE_HOLDER)) {
            dx = dx - (newLeft - (mViewWidth / 2));
            mKeepXEnable = true;
        } else {
            mKeepXEnable = false;
        }

        // Reached only by calls that were not absorbed, so the next snap counts its drag from
        // zero.
        mKeepXPosition = 0;
        checkParent();
        // The line follows the uncorrected target, on either side of the center, even when no snap
        // happened.
        if (newLeft > (mViewWidth / 2 - MOVE_HOLDER) && newLeft < (mViewWidth / 2 + MOVE_HOLDER)) {
            mCenterLineView.bringToFront();
            mCenterLineView.setVerticalLineEnable(true);
            mCenterLineView.invalidate();
        } else {
            mCenterLineView.setVerticalLineEnable(false);
            mCenterLineView.invalidate();
        }
        return dx;
    }

    /**
     * Same as getCorrectX, for the vertical axis, using the height.
     */
    public float getCorrectY(float y, float dy) {
        if (mKeepYEnable) {
            if (mKeepYPosition > -MOVE_HOLDER && mKeepYPosition < MOVE_HOLDER) {
                mKeepYPosition += dy;
                return 0.0f;
            }
        }
        if ((dy > 0 && dy < 0.5) || (dy > -0.5 && dy < 0)) {
            return 0.0f;
        }


        float newTop = y + dy;
        if (dy > 0 && newTop < (mViewHeight / 2) && newTop > (mViewHeight / 2 - MOVE_HOLDER)) {
            dy = dy + (mViewHeight / 2) - newTop;
            mKeepYEnable = true;
        } else if (dy < 0 && newTop > (mViewHeight / 2) && newTop < (mViewHeight / 2 + MOVE_HOLDER)) {
            dy = dy - (newTop - (mViewHeight / 2));
            mKeepYEnable = true;
        } else {
            mKeepYEnable = false;
        }

        mKeepYPosition = 0;
        checkParent();
        if (newTop > (mViewHeight / 2 - MOVE_HOLDER) && newTop < (mViewHeight / 2 + MOVE_HOLDER)) {
            mCenterLineView.bringToFront();
            mCenterLineView.setHorizontalLineEnable(true);
            mCenterLineView.invalidate();
        } else {
            mCenterLineView.setHorizontalLineEnable(false);
            mCenterLineView.invalidate();
        }
        return dy;
    }

    /**
     * rotation is the current angle and newRotation the delta. Example: rotation 88, delta 1 gives
     * mod (88+1+360)%90 = 89, which is more than 85, so the delta becomes 1+1=2 and lands at 90.
     * Then the next 15 calls return 0.
     */
    public float getCorrectAngle(float rotation, float newRotation) {
        if (mWaitTimes > 0) {
            mWaitTimes--;
            return 0.0f;
        }
        float mod = (rotation + newRotation + 360) % 90f;
        if (newRotation < 0 && mod < RATATE_HOLDER) {
            newRotation -= mod;
            mWaitTimes = WAIT_TIMES;
        } else if (newRotation > 0 && mod > (90f - RATATE_HOLDER)) {
            newRotation += 90f - mod;
            mWaitTimes = WAIT_TIMES;
        }
        return newRotation;
    }

    /**
     * Hides both lines but leaves the keep state as it is.
     */
    public void onKeyUp(MotionEvent event) {
        mCenterLineView.setHorizontalLineEnable(false);
        mCenterLineView.setVerticalLineEnable(false);
        mCenterLineView.invalidate();
    }
}
