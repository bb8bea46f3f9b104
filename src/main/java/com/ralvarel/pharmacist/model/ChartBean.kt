/*
 * Holds one chart point: a count tied to a creation time.
 */
package com.ralvarel.pharmacist.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ChartBean(val count:Int,val createTime:String):Parcelable
