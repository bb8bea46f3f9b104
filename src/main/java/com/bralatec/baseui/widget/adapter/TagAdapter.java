/*
 * Abstract adapter holding the tag list and a set of preselected positions. TagFlowLayout
 * registers itself as the single OnDataChangedListener, and each notifyDataChanged() makes it
 * rebuild every tag view through getView.
 */
package com.bralatec.baseui.widget.adapter;

import android.view.View;

import com.bralatec.baseui.widget.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Feeds tags to a TagFlowLayout: one view per item, and the positions shown as selected.
 * Changes reach the layout through notifyDataChanged().
 */
public abstract class TagAdapter<T> {
    /**
     * Never null, because setmTagDatas swaps a null list for an empty one, so getCount() gives 0;
     * a list that is passed in is stored as given.
     */
    private List<T> mTagDatas = new ArrayList<>();
    /**
     * Positions are not range-checked here; the layout drops any that fall outside 0 until
     * getCount() when it rebuilds.
     */
    private final Set<Integer> mSelectedPositions = new HashSet<>();
    private OnDataChangedListener mOnDataChangedListener;

    /** The layout that shows this adapter. */
    public interface OnDataChangedListener {
        void onChanged();
    }

    /**
     * Only one listener is held; setting another replaces the previous one.
     */
    public void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    public void setmTagDatas(List<T> datas) {
        mTagDatas = datas == null ? new ArrayList<T>() : datas;
    }

    /**
     * The positions to show as selected; takes effect with the next notifyDataChanged().
     */
    public void setSelectedList(List<Integer> positions) {
        mSelectedPositions.clear();
        if (positions != null) {
            mSelectedPositions.addAll(positions);
        }
    }

    /**
     * Returns the live set; clicks on the layout toggle the layout's own set and are not written
     * back here.
     */
    public Set<Integer> getSelectedPositions() {
        return mSelectedPositions;
    }

    public int getCount() {
        return mTagDatas.size();
    }

    /**
     * An out-of-range position throws IndexOutOfBoundsException, as List.get does.
     */
    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public void notifyDataChanged() {
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    /**
     * Called once per position on each rebuild; the layout then sets the returned view's selected
     * state and click listener, replacing any click listener set here.
     */
    public abstract View getView(FlowLayout parent, int position, T t);
}
