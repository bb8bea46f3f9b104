// Stand-in for WeSwipe (cn.we.swipe.helper, not served): attaches a WeSwipeHelper to a RecyclerView so its
// rows (view holders implementing WeSwipeHelper.SwipeLayoutTypeCallBack) slide left to show their buttons.
package cn.we.swipe.helper;

import androidx.recyclerview.widget.RecyclerView;

public class WeSwipe {
    private final WeSwipeHelper mHelper = new WeSwipeHelper();

    private WeSwipe(RecyclerView recyclerView) {
        mHelper.attachToRecyclerView(recyclerView);
    }

    public static WeSwipe attach(RecyclerView recyclerView) {
        return new WeSwipe(recyclerView);
    }

    /** Every type slides the row's needSwipeLayout() alike, so the type is not kept. */
    public WeSwipe setType(int type) {
        return this;
    }

    /** Slides the row at the adapter position open (closing any other open row). */
    public void openItem(int position) {
        mHelper.openItem(position);
    }

    /** Closes the open row at once. */
    public void recoverAll() {
        mHelper.closeOpenItem(false);
    }
}
