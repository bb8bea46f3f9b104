// Stand-in for WeSwipe (cn.we.swipe.helper, not served): the touch handler. A horizontal drag on a row
// whose view holder implements SwipeLayoutTypeCallBack slides its needSwipeLayout() left by up to
// getSwipeWidth(), showing what lies under it (the row's buttons); on release the row snaps open (past
// half the width, or flung left) or shut. One row is open at a time: touching another row, or tapping the
// open row's onScreenView(), closes it (that touch goes no further); scrolling the list closes it too.
package cn.we.swipe.helper;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

public class WeSwipeHelper implements RecyclerView.OnItemTouchListener {
    public interface SwipeLayoutTypeCallBack {
        float getSwipeWidth();

        View needSwipeLayout();

        View onScreenView();
    }

    private static final long ANIMATION_MS = 200L;

    private RecyclerView mRecyclerView;
    private RecyclerView.ViewHolder mOpenHolder;
    private RecyclerView.ViewHolder mActiveHolder;
    private float mDownX, mDownY, mStartTranslation;
    private boolean mSwiping;
    private boolean mConsumeGesture;
    private VelocityTracker mVelocityTracker;
    private int mTouchSlop;
    private int mMinFlingVelocity;

    public void attachToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        ViewConfiguration configuration = ViewConfiguration.get(recyclerView.getContext());
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        recyclerView.addOnItemTouchListener(this);
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(view);
                if (holder != mOpenHolder) setTranslation(holder, 0f, false);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(view);
                if (holder == mOpenHolder) mOpenHolder = null;
                setTranslation(holder, 0f, false);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) closeOpenItem(true);
            }
        });
    }

    public void openItem(int position) {
        if (mRecyclerView == null) return;
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(position);
        if (!(holder instanceof SwipeLayoutTypeCallBack)) return;
        if (mOpenHolder != null && mOpenHolder != holder) closeOpenItem(true);
        mOpenHolder = holder;
        setTranslation(holder, -((SwipeLayoutTypeCallBack) holder).getSwipeWidth(), true);
    }

    public void closeOpenItem(boolean animate) {
        if (mOpenHolder == null) return;
        RecyclerView.ViewHolder holder = mOpenHolder;
        mOpenHolder = null;
        setTranslation(holder, 0f, animate);
    }

    private static void setTranslation(RecyclerView.ViewHolder holder, float translation, boolean animate) {
        if (!(holder instanceof SwipeLayoutTypeCallBack)) return;
        View view = ((SwipeLayoutTypeCallBack) holder).needSwipeLayout();
        if (view == null) return;
        view.animate().cancel();
        if (animate) view.animate().translationX(translation).setDuration(ANIMATION_MS).start();
        else view.setTranslationX(translation);
    }

    private static float translationOf(RecyclerView.ViewHolder holder) {
        View view = ((SwipeLayoutTypeCallBack) holder).needSwipeLayout();
        return view == null ? 0f : view.getTranslationX();
    }

    /** Whether the point (in RecyclerView coordinates) is on the holder's onScreenView(). */
    private boolean hitsScreenView(RecyclerView.ViewHolder holder, float x, float y) {
        View target = ((SwipeLayoutTypeCallBack) holder).onScreenView();
        if (target == null) return false;
        int[] rvLocation = new int[2];
        int[] location = new int[2];
        mRecyclerView.getLocationInWindow(rvLocation);
        target.getLocationInWindow(location);
        float left = location[0] - rvLocation[0];
        float top = location[1] - rvLocation[1];
        return x >= left && x < left + target.getWidth() && y >= top && y < top + target.getHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                mDownX = e.getX();
                mDownY = e.getY();
                mSwiping = false;
                mConsumeGesture = false;
                if (mVelocityTracker != null) mVelocityTracker.recycle();
                mVelocityTracker = VelocityTracker.obtain();
                mVelocityTracker.addMovement(e);
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                RecyclerView.ViewHolder holder = child == null ? null : rv.getChildViewHolder(child);
                mActiveHolder = holder instanceof SwipeLayoutTypeCallBack ? holder : null;
                if (mOpenHolder != null && (holder != mOpenHolder || hitsScreenView(holder, e.getX(), e.getY()))) {
                    closeOpenItem(true);
                    mActiveHolder = null;
                    mConsumeGesture = true;
                    return true;
                }
                return false;
            }
            case MotionEvent.ACTION_MOVE: {
                if (mVelocityTracker != null) mVelocityTracker.addMovement(e);
                if (mActiveHolder == null || mSwiping) return mSwiping;
                float dx = e.getX() - mDownX;
                float dy = e.getY() - mDownY;
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    mSwiping = true;
                    mStartTranslation = translationOf(mActiveHolder);
                    mDownX = e.getX();
                    if (rv.getParent() != null) rv.getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mActiveHolder = null;
                return false;
            default:
                return false;
        }
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if (mConsumeGesture) {
            if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                mConsumeGesture = false;
            }
            return;
        }
        if (!mSwiping || mActiveHolder == null) return;
        if (mVelocityTracker != null) mVelocityTracker.addMovement(e);
        float width = ((SwipeLayoutTypeCallBack) mActiveHolder).getSwipeWidth();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                float translation = Math.max(-width, Math.min(0f, mStartTranslation + e.getX() - mDownX));
                setTranslation(mActiveHolder, translation, false);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                float velocity = 0f;
                if (mVelocityTracker != null) {
                    mVelocityTracker.computeCurrentVelocity(1000);
                    velocity = mVelocityTracker.getXVelocity();
                }
                float translation = translationOf(mActiveHolder);
                boolean open;
                if (velocity < -mMinFlingVelocity) open = true;
                else if (velocity > mMinFlingVelocity) open = false;
                else open = translation < -width / 2f;
                if (open) {
                    if (mOpenHolder != null && mOpenHolder != mActiveHolder) closeOpenItem(true);
                    mOpenHolder = mActiveHolder;
                    setTranslation(mActiveHolder, -width, true);
                } else {
                    if (mOpenHolder == mActiveHolder) mOpenHolder = null;
                    setTranslation(mActiveHolder, 0f, true);
                }
                mSwiping = false;
                mActiveHolder = null;
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
