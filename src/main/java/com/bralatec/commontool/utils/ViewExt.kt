/*
 * Maps a boolean to VISIBLE or GONE, so a hidden view takes no layout space.
 */
package com.bralatec.commontool.utils

import android.view.View

/**
 * true: VISIBLE, false: GONE.
 */
fun View.setVisibility(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
