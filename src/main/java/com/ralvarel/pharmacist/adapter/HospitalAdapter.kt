/*
 * Shows a list of HospitalBean rows using the item_hospital_list layout. BaseQuickAdapter calls
 * convert for each row, which writes only communityHospitalName into tv_name.
 */
package com.ralvarel.pharmacist.adapter

import com.ralvarel.pharmacist.R
import com.ralvarel.pharmacist.model.HospitalBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class HospitalAdapter: BaseQuickAdapter<HospitalBean, BaseViewHolder>(R.layout.item_hospital_list) {

    override fun convert(holder: BaseViewHolder, item: HospitalBean) {
        holder.itemView.run {
            holder.setText(R.id.tv_name, item.communityHospitalName)
        }
    }
}
