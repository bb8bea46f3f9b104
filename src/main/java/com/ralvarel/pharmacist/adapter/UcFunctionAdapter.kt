/*
 * Binds function tabs into grid or list items showing a title and an icon.
 */
package com.ralvarel.pharmacist.adapter

import android.widget.ImageView
import com.ralvarel.pharmacist.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaberex.logincancellation.model.TabsBean

class UcFunctionAdapter : BaseQuickAdapter<TabsBean, BaseViewHolder>(R.layout.item_new_info_fun) {
    override fun convert(baseViewHolder: BaseViewHolder, tabsBean: TabsBean) {
        baseViewHolder.setText(R.id.tv_title, tabsBean.title)
        // The icon is the tab's own drawable resource; when that is null, a fixed default mipmap
        // icon is shown instead.
        baseViewHolder.getView<ImageView>(R.id.iv_logo).setImageResource(
            tabsBean.drawableResource
                ?: R.mipmap.icon_info_prescription_statistics
        )
    }
}
