/*
 * Binds a TagAdapter to the flow layout. setAdapter registers this layout as the adapter's change
 * listener and rebuilds at once. Each rebuild copies the adapter's valid selected positions into
 * mSelected, creates one view per item and wires its click. Clicks then toggle mSelected and the
 * view's selected state locally; the adapter's set is read again only at the next rebuild, which
 * drops those local toggles.
 */
package com.bralatec.baseui.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.bralatec.baseui.widget.adapter.TagAdapter;

import java.util.HashSet;
import java.util.Set;

/**
 * A FlowLayout of tags from a TagAdapter. A selected tag's view is set selected, so a selector
 * background shows it. When selectable, a click toggles the tag, up to the maximum count (-1: no
 * limit).
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter<?> mTagAdapter;
    private OnTagClickListener mOnTagClickListener;
    private boolean mSelectable = true;
    /**
     * A negative value means no limit; 0 blocks any new selection while deselecting still works.
     */
    private int mMaxSelectCount = -1;
    private final Set<Integer> mSelected = new HashSet<>();

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        // Unhooks the old adapter so its notifyDataChanged() no longer rebuilds this layout.
        if (mTagAdapter != null) {
            mTagAdapter.setOnDataChangedListener(null);
        }
        mTagAdapter = adapter;
        if (adapter != null) {
            adapter.setOnDataChangedListener(this);
        }
        // Rebuilds now; a null adapter leaves the layout empty.
        onChanged();
    }

    public TagAdapter<?> getAdapter() {
        return mTagAdapter;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setSelectable(boolean selectable) {
        mSelectable = selectable;
    }

    public void setMaxSelectCount(int count) {
        mMaxSelectCount = count;
    }

    /**
     * Rebuilds the tag views from the adapter and its selected positions.
     */
    @Override
    public void onChanged() {
        // All views are dropped and created again, so any state held in the old tag views is lost.
        removeAllViews();
        mSelected.clear();
        if (mTagAdapter == null) {
            return;
        }
        for (Integer position : mTagAdapter.getSelectedPositions()) {
            // With a count of 3 and selected positions {1, 5, -1}, only 1 is kept.
            if (position != null && position >= 0 && position < mTagAdapter.getCount()) {
                mSelected.add(position);
            }
        }
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            View tagView = tagView(mTagAdapter, i);
            tagView.setSelected(mSelected.contains(i));
            final int position = i;
            // The final copy gives each lambda its own index, since the loop variable i cannot be
            // captured.
            tagView.setOnClickListener(v -> onTagClicked(v, position));
            addView(tagView);
        }
    }

    /**
     * The generic helper binds the adapter's T, so getItem's result can be passed to getView
     * without an unchecked cast.
     */
    private <T> View tagView(TagAdapter<T> adapter, int position) {
        return adapter.getView(this, position, adapter.getItem(position));
    }

    private void onTagClicked(View view, int position) {
        if (mSelectable) {
            // Deselecting is always allowed, but selecting stops at the limit: with a limit of 2
            // and {0, 3} selected, a third tag stays unselected and the listener below still runs.
            if (mSelected.contains(position)) {
                mSelected.remove(position);
                view.setSelected(false);
            } else if (mMaxSelectCount < 0 || mSelected.size() < mMaxSelectCount) {
                mSelected.add(position);
                view.setSelected(true);
            }
        }
        // The listener hears every click, also when the layout is not selectable or the limit
        // blocked the selection.
        if (mOnTagClickListener != null) {
            mOnTagClickListener.onTagClick(view, position, this);
        }
    }
}
