// Stand-in for WeSwipe (cn.we.swipe.helper, not served): a RecyclerView adapter whose change notices first
// close the open row, so no recycled row stays slid open.
package cn.we.swipe.helper;

import androidx.recyclerview.widget.RecyclerView;

public abstract class WeSwipeProxyAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private WeSwipe mWeSwipe;

    public void setWeSwipe(WeSwipe weSwipe) {
        mWeSwipe = weSwipe;
    }

    public WeSwipe getWeSwipe() {
        return mWeSwipe;
    }

    public void proxyNotifyDataSetChanged() {
        if (mWeSwipe != null) mWeSwipe.recoverAll();
        notifyDataSetChanged();
    }

    public void proxyNotifyItemRemoved(int position) {
        if (mWeSwipe != null) mWeSwipe.recoverAll();
        notifyItemRemoved(position);
    }
}
