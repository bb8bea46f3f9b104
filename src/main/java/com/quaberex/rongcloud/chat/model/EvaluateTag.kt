/*
 * Parcelable evaluation tag with code, name, count and a mutable checked flag.
 */
package com.quaberex.rongcloud.chat.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class EvaluateTag(var tagCode:String = "", var tagName:String = "", var evaluateCount:Int, var isCheck:Boolean = false): Parcelable {
    /**
     * Builds a tag from a name alone, with an empty code, a zero count and unchecked.
     */
    constructor(tagName:String):this("", tagName, 0, false)
}
