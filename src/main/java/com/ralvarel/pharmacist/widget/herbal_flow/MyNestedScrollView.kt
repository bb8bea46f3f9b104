package com.ralvarel.pharmacist.widget.herbal_flow

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

/**
 * Holds the herbal tags of a HerbalTagFlowLayout.
 */
class MyNestedScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    NestedScrollView(context, attrs)
