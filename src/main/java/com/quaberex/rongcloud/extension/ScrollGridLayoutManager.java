/*
 * A GridLayoutManager that refuses vertical scrolling, so the grid never scrolls by itself.
 */
package com.quaberex.rongcloud.extension;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public class ScrollGridLayoutManager extends GridLayoutManager {
    public ScrollGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
