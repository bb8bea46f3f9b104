// Stand-in for WeSwipe (cn.we.swipe.helper, not served): attaches a WeSwipeHelper to a RecyclerView so its
// rows (view holders implementing WeSwipeHelper.SwipeLayoutTypeCallBack) slide left to show their buttons.
package cn.we.swipe.helper;

import androidx.recyclerview.widget.RecyclerView;

public class WeSwipe {
    public static final int SWIPE_ITEM_TYPE_DEFAULT = 1;
    public static final int SWIPE_ITEM_TYPE_FLOWING = 2;

    private final WeSwipeHelper mHelper = new WeSwipeHelper();

    private WeSwipe(RecyclerView recyclerView) {
        mHelper.attachToRecyclerView(recyclerView);
    }

    public static WeSwipe attach(RecyclerView recyclerView) {
        return new WeSwipe(recyclerView);
    }

    /** SWIPE_ITEM_TYPE_DEFAULT or SWIPE_ITEM_TYPE_FLOWING; both slide the row's needSwipeLayout(). */
    public WeSwipe setType(int type) {
        mHelper.setSwipeType(type);
        return this;
    }

    public int getType() {
        return mHelper.getSwipeType();
    }

    /** Slides the row at the adapter position open (closing any other open row). */
    public void openItem(int position) {
        mHelper.openItem(position);
    }

    /** True while a row is open. */
    public boolean haveRecoverItem() {
        return mHelper.getOpenPosition() != RecyclerView.NO_POSITION;
    }

    /** Adapter position of the open row, or RecyclerView.NO_POSITION. */
    public int getOpenPosition() {
        return mHelper.getOpenPosition();
    }

    /** Closes the open row at once. */
    public void recoverAll() {
        mHelper.closeOpenItem(false);
    }
}
