/*
 * Binds each HospitalBean to an item_hospital_list row, showing only its communityHospitalName in
 * tv_name.
 */
package com.quaberex.logincancellation

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaberex.logincancellation.model.HospitalBean

class HospitalAdapter :
    BaseQuickAdapter<HospitalBean, BaseViewHolder>(R.layout.item_hospital_list) {
    override fun convert(holder: BaseViewHolder, item: HospitalBean) {
        with(holder.itemView) {
            holder.setText(R.id.tv_name, item.communityHospitalName)
        }
    }
}
