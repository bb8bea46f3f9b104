/*
 * Binds address-book entries into rows showing name, department, job title, the last four digits
 * of the phone number and a round avatar whose placeholder image depends on the sex field.
 */
package com.ralvarel.pharmacist.adapter

import com.ralvarel.pharmacist.R
import com.ralvarel.pharmacist.model.AddressListBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaberex.manger.model.Sex
import com.bralatec.image.loader.ImageLoader

class MailListAdapter : BaseQuickAdapter<AddressListBean, BaseViewHolder>(R.layout.item_mail_list) {
    /**
     * Keeps the last four characters, so "13800001234" gives "1234"; a number shorter than four
     * makes substring throw, and the whole number is returned instead.
     */
    private fun convertPhone(phone: String): String {
        return try {
            phone.substring(phone.length - 4)
        } catch (e: Exception) {
            phone
        }
    }

    override fun convert(holder: BaseViewHolder, item: AddressListBean) {
        holder.setText(R.id.tv_name, item.hospitalDoctorName)
        holder.setText(R.id.tv_department, item.departmentName)
        holder.setText(R.id.tv_job, item.hospitalJobTitle)
        holder.setText(R.id.tv_doctor_phone, convertPhone(item.phoneNum))
        // Any sex value other than the male one, null included, gets the female placeholder.
        if (Sex.MALE.value == item.sex) {
            ImageLoader.with(context).load(item.headUrl).placeholder(R.mipmap.uc_head_man).circleCrop()
                .into(holder.getView(R.id.iv_avatar))
        } else {
            ImageLoader.with(context).load(item.headUrl).placeholder(R.mipmap.uc_head_woman).circleCrop()
                .into(holder.getView(R.id.iv_avatar))
        }
    }
}
