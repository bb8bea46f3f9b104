package com.quaberex.logincancellation.model

/**
 * 功能：功能入口/设置行
 * title: the row's name; type: what a tap on it opens; content: the text at its end (settings
 * rows); arrowImage (settings rows) or jobTitleImageRes (my-info tiles): its icon.
 */
data class TabsBean(
    val title: String,
    val type: Int,
    val content: String? = null,
    val arrowImage: Int? = null,
    val jobTitleImageRes: Int? = null
) {
    /**
     * The icon the row draws, whichever of the two its caller set.
     */
    val drawableResource: Int?
        get() = jobTitleImageRes ?: arrowImage
}
