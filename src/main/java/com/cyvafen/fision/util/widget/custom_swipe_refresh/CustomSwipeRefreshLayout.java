/*
 * Moves the content child and a head view down together as the finger drags from the top of the
 * content, and keeps a state machine: NORMAL while the pull is short, READY past the trigger
 * distance, REFRESHING after release, and COMPLETE until the slide home ends.
 * onInterceptTouchEvent decides when to take the gesture from the content, onTouchEvent turns
 * finger distance into an offset, and one ValueAnimator drives every automatic move through
 * setOffset. setState reports each real transition to the head.
 */
package com.cyvafen.fision.util.widget.custom_swipe_refresh;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.cyvafen.fision.util.CustomPullToRefreshView;

/**
 * Pull-to-refresh around one content view. Pulling down while the content is at its top drags
 * the content and a head view (CustomPullToRefreshView) into sight; released past the head's
 * height it returns to the head's height (the return-to-header duration), holds there and calls
 * onRefresh. refreshComplete waits the complete timeout and then slides back to the top. The head
 * is told every state change.
 */
public class CustomSwipeRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface CustomSwipeRefreshHeadLayout {
        void onStateChange(State current, State last);
    }

    public enum State {
        NORMAL, READY, REFRESHING, COMPLETE
    }

    /**
     * The offset is half the finger distance: a 200 px pull moves the views 100 px.
     */
    private static final float DRAG_RATE = 0.5f;
    private static final int RETURN_TO_TOP_DURATION = 300;

    private final View mHeadView;
    private final ProgressBar mTopProgressBar;
    /**
     * Minimum downward movement before a gesture is taken from the content, so taps and small
     * wobbles still reach the content.
     */
    private final int mTouchSlop;
    private OnRefreshListener mListener;
    private State mState = State.NORMAL;
    private boolean mTopProgressBarEnabled = true;
    private int mRefreshCompleteTimeout = 1000;
    private int mReturnToHeaderDuration = 500;
    private float mDownY;
    private boolean mDragging;
    private float mOffset;
    private ValueAnimator mAnimator;

    public CustomSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeadView = new CustomPullToRefreshView(context);
        // The head and the progress bar are added here, before any children inflated from layout
        // XML, which is why getContent skips exactly these two to find the content.
        addView(mHeadView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mTopProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mTopProgressBar.setIndeterminate(true);
        mTopProgressBar.setVisibility(GONE);
        addView(mTopProgressBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.mListener = listener;
    }

    /** Whether a thin progress bar runs along the top while refreshing. */
    public void enableTopProgressBar(boolean enable) {
        this.mTopProgressBarEnabled = enable;
    }

    /** Milliseconds between refreshComplete and the slide back to the top. */
    public void setRefreshCompleteTimeout(int timeout) {
        this.mRefreshCompleteTimeout = timeout;
    }

    /** Milliseconds the move from the release point to the head's height takes. */
    public void setReturnToHeaderDuration(int duration) {
        this.mReturnToHeaderDuration = duration;
    }

    public boolean isRefreshing() {
        return mState == State.REFRESHING;
    }

    public void refreshComplete() {
        if (mState != State.REFRESHING) {
            return;
        }
        setState(State.COMPLETE);
        mTopProgressBar.setVisibility(GONE);
        // The state stays COMPLETE through the delay and the slide, which blocks touches; the
        // animator's update listener moves it to NORMAL when the slide ends.
        postDelayed(() -> animateOffsetTo(0, RETURN_TO_TOP_DURATION), mRefreshCompleteTimeout);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The head sits just above the top edge and comes into view with the pull offset.
        int headHeight = mHeadView.getMeasuredHeight();
        mHeadView.layout(0, -headHeight, right - left, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only a fresh gesture from the resting state can be taken over; in READY, REFRESHING or
        // COMPLETE, or while disabled, events go to the content untouched.
        if (mState != State.NORMAL || !isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The gesture is taken only for a downward move past the slop while the content is
                // already at its top; an upward move, or content that can still scroll up, leaves
                // the gesture to the content.
                if (ev.getY() - mDownY > mTouchSlop && !contentCanScrollUp()) {
                    mDragging = true;
                }
                break;
            default:
                mDragging = false;
                break;
        }
        // Returning true sends the rest of the gesture to onTouchEvent, which still measures from
        // the same mDownY, so the offset includes the slop already moved.
        return mDragging;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mState == State.REFRESHING || mState == State.COMPLETE) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Clamped at zero so that pushing up past the start point never moves the views
                // above their rest position.
                setOffset(Math.max(0, (ev.getY() - mDownY) * DRAG_RATE));
                // Example: at density 2 with a 100 px head, the trigger is 128 px, so a 260 px
                // pull gives an offset of 130 and READY; dragging back below 128 returns to
                // NORMAL.
                setState(mOffset >= triggerDistance() ? State.READY : State.NORMAL);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // A cancel never starts a refresh, even in READY; it falls through to the slide
                // home.
                if (mState == State.READY && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    startRefresh();
                } else {
                    setState(State.NORMAL);
                    animateOffsetTo(0, RETURN_TO_TOP_DURATION);
                }
                return true;
            default:
                return true;
        }
    }

    private void startRefresh() {
        setState(State.REFRESHING);
        // Moves from wherever the finger let go to the trigger distance, which is an upward move
        // after a long pull.
        animateOffsetTo(triggerDistance(), mReturnToHeaderDuration);
        if (mTopProgressBarEnabled) {
            mTopProgressBar.bringToFront();
            mTopProgressBar.setVisibility(VISIBLE);
        }
        if (mListener != null) {
            // Called right after the animation starts, not when it ends; the caller ends the
            // refresh with refreshComplete.
            mListener.onRefresh();
        }
    }

    private int triggerDistance() {
        // The larger of the head's measured height and 64 dp, so a head that has not been measured
        // yet still needs a real pull.
        return Math.max(mHeadView.getMeasuredHeight(), (int) (64 * getResources().getDisplayMetrics().density));
    }

    private boolean contentCanScrollUp() {
        View content = getContent();
        // canScrollVertically(-1) is true when the content can still scroll toward its top,
        // meaning it is not at the top; with no content child the pull is always allowed.
        return content != null && content.canScrollVertically(-1);
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeadView && child != mTopProgressBar) {
                return child;
            }
        }
        return null;
    }

    private void setOffset(float offset) {
        mOffset = offset;
        mHeadView.setTranslationY(offset);
        View content = getContent();
        if (content != null) {
            content.setTranslationY(offset);
        }
    }

    private void animateOffsetTo(float target, int duration) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mOffset, target);
        mAnimator.setDuration(duration);
        mAnimator.addUpdateListener(animation -> {
            setOffset((float) animation.getAnimatedValue());
            // Only the slide home from COMPLETE changes state when it ends; the move to the
            // trigger distance leaves REFRESHING in place, and a slide home from NORMAL has no
            // state to change.
            if (mState == State.COMPLETE && animation.getAnimatedFraction() >= 1f) {
                setState(State.NORMAL);
            }
        });
        mAnimator.start();
    }

    private void setState(State state) {
        // Skipping repeats keeps the head from hearing the same state on every move event.
        if (state == mState) {
            return;
        }
        State last = mState;
        mState = state;
        if (mHeadView instanceof CustomSwipeRefreshHeadLayout) {
            ((CustomSwipeRefreshHeadLayout) mHeadView).onStateChange(state, last);
        }
    }
}
