/*
 * Shows a single-choice list of refund reasons and returns the chosen label to the fragment that
 * opened it. initData observes the view model's dataList, then asks it to load, and requestData
 * reloads the same list. Item clicks toggle isSelect and keep the current choice in selectItem.
 * The header right button starts disabled and is enabled once an item is selected. Pressing it
 * puts the label under KEY_SELECT_TITLE and finishes with RESULT_OK.
 */
package com.quaberex.rongcloud.chat.commonwords

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaberex.rongcloud.R
import com.quaberex.rongcloud.chat.adapter.SelectTextAdapter
import com.quaberex.rongcloud.chat.model.DictInfoBean
import com.bralatec.baseui.activity.QMBaseRecyclerViewVmActivity

/**退款原因选择*/
class SelectCancelReasonActivity: QMBaseRecyclerViewVmActivity<CancelReasonViewModel, DictInfoBean>() {

    companion object {
        const val REQUEST_CODE = 100

        /**
         * The activity is started for a result with REQUEST_CODE, so the fragment's
         * onActivityResult gets the label under KEY_SELECT_TITLE.
         */
        fun goInto(fragment: Fragment) {
            fragment.startActivityForResult(Intent(fragment.requireActivity(), SelectCancelReasonActivity::class.java), REQUEST_CODE)
        }

        const val KEY_SELECT_TITLE = "select_title"
    }

    override fun initData() {
        super.initData()
        addListener()
        setmHeadRightTextColor(R.color.btn_color_selector)
        setRightTextViewEnable(false)
        setmHeadRightText("确定")
    }

    private fun addListener() {
        // Each emitted list replaces the shown data through setListData, and onComplete is called
        // after it.
        mViewModel.dataList.observe(this, Observer {
            setListData(it)
            onComplete()
        })
        mViewModel.loadDataList()
    }

    override fun getRecyclerAdapter(): BaseQuickAdapter<DictInfoBean, BaseViewHolder> {
        return SelectTextAdapter()
    }

    override fun getCustomTitle(): String {
        return "退款原因"
    }

    /**点击*/
    var selectItem:DictInfoBean? = null
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        super.onItemClick(adapter, view, position)
        val dictInfoBean = adapter.getItem(position) as DictInfoBean
        // The old row is cleared only when a different code is clicked. Clicking the same row
        // falls through to the toggle and deselects it. For example, with A selected, clicking B
        // leaves A false, B true and selectItem set to B. Clicking B again sets B false and
        // selectItem to null.
        selectItem?.let {
            if (dictInfoBean.dictCode != it.dictCode) {
                it.isSelect = false
            }
        }
        dictInfoBean.isSelect = !dictInfoBean.isSelect
        // The whole list is refreshed because both the old row and the new row may have changed.
        adapter.notifyDataSetChanged()
        selectItem = if (dictInfoBean.isSelect) {
            setRightTextViewEnable(true)
            dictInfoBean
        } else null
    }

    override fun onRightTextViewClick(view: View?) {
        // Nothing happens when no reason is selected.
        selectItem?.let { item ->

            val bundle = Bundle().also {
                it.putString(KEY_SELECT_TITLE, item.dictLabel)
            }
            val intent = Intent()
                .also {
                    it.putExtras(bundle)
                }
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun requestData() {
        mViewModel.loadDataList()
    }

    /**
     * Load-more is turned off, so the list comes only from loadDataList.
     */
    override fun getEnableLoadMore(): Boolean {
        return false
    }
}
