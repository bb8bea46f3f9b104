/*
 * Shows a patient's evaluation of one medication consultation. The screen starts on an empty-state
 * view and asks EvaluateDetailsViewModel for the comment, using the consultation id from the
 * launching Intent. When a comment arrives, the screen swaps to the content layout and fills in
 * the text and star count. The tag dictionary arrives afterwards and is shown in a display-only
 * flow layout, with the tags named in the comment marked as selected.
 */
package com.quaberex.rongcloud.chat.evaluate

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.quaberex.rongcloud.R
import com.quaberex.rongcloud.chat.model.DataType
import com.quaberex.rongcloud.databinding.ActivityEvaluateDetailsBinding
import com.bralatec.baseui.activity.QMBaseTitleBarVmActivity
import com.bralatec.baseui.viewbinding.binding
import com.bralatec.baseui.widget.adapter.TagAdapter
import com.bralatec.baseui.widget.flowlayout.FlowLayout
import com.bralatec.baseui.widget.flowlayout.TagFlowLayout

/**
 * desc   : 用药咨询评价详情页
 */
class EvaluateDetailsActivity : QMBaseTitleBarVmActivity<EvaluateDetailsViewModel>(), TagFlowLayout.OnTagClickListener {

    val mBinding by binding(ActivityEvaluateDetailsBinding::inflate)

    override fun getLayoutView(): View {
        return mBinding.root
    }

    override fun getEmptyView(): View? {
        return mBinding.emptyView
    }

    override fun initData() {
        // Any delivered comment replaces the empty-state view shown by initView; if none arrives,
        // the empty view stays.
        mViewModel.patientCommentliveData.observe(this) { bean ->
            mBinding.contentLayout.visibility = View.VISIBLE
            hideEmptyView()
            mBinding.messageText.text = bean.content
            // Stars are reset to zero, and the bar is made visible only when the comment carries a
            // star value.
            mBinding.ratingBar.numStars = 0
            val star = bean.star
            if (star != null) {
                mBinding.ratingBar.visibility = View.VISIBLE
                mBinding.ratingBar.numStars = star
            }
        }
        // A null or empty tag list is ignored, so the flow layout keeps whatever it showed before.
        mViewModel.evaliveData.observe(this) { result ->
            if (!result.isNullOrEmpty()) {
                showTag(result)
            }
        }
        // The id is null when the screen was not opened through goInto; the view model then sends
        // it as an empty string.
        mViewModel.getEvaluationDetails(intent.getStringExtra(CONSULTATION))
    }

    override fun initView() {
        super.initView()
        setTitle("评价")
        showEmptyView("暂时还没有患者评价~", R.mipmap.comment_empty)
        mBinding.contentLayout.visibility = View.GONE
        val mInflater = LayoutInflater.from(this)
        mTagAdapter = object : TagAdapter<DataType>() {
            override fun getView(parent: FlowLayout?, position: Int, labelBean: DataType): View {
                val container: TextView = mInflater.inflate(R.layout.evaluate_flow_text_item_new, mBinding.flowLayout, false) as TextView
                container.text = labelBean.dictLabel
                return container
            }
        }
        mBinding.flowLayout.adapter = mTagAdapter
        mBinding.flowLayout.setOnTagClickListener(this)
        // Tags cannot be toggled by the user: showTag decides the selection, and onTagClick
        // returns false.
        mBinding.flowLayout.setSelectable(false)
    }

    override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
        return false
    }

    private var mTagAdapter: TagAdapter<DataType>? = null
    /**
     * Highlighting reads the view model's commentBean, which is set before the tag request starts.
     * When tagNames is null, the new list is not handed to the adapter and only a redraw is
     * requested. Example: labels [A, B, C] with tagNames [B] mark only B, giving the selected
     * positions [1].
     */
    private fun showTag(result: List<DataType>) {
        val bean = mViewModel.commentBean
        val tagNames: List<String>? = bean?.tagNames
        if (tagNames != null) {
            // The selection limit equals the tag count, so every matching position can be marked.
            mBinding.flowLayout.setMaxSelectCount(result.size)
            if (mTagAdapter != null) {
                mTagAdapter!!.setmTagDatas(result)
            }
            val selectPos: MutableList<Int> = ArrayList<Int>()
            for (i in result.indices) {
                result[i].isSelect = false
                // 根据tagNames 对比数据字典里面的具体某一项 能把匹对的项高亮显示
                if (tagNames.contains(result[i].dictLabel)) {
                    result[i].isSelect = true
                    selectPos.add(i)
                }
            }
            if (mTagAdapter != null) {
                mTagAdapter!!.setSelectedList(selectPos)
            }
        }
        if (mTagAdapter != null) {
            mTagAdapter!!.notifyDataChanged()
        }
    }

    companion object {
        private const val CONSULTATION = "medicationConsultationId"
        /**
         * Opening the screen here stores the consultation id under the same extra key that
         * initData reads.
         */
        fun goInto(activity: Context, medicationConsultationId: String?) {
            val intent = Intent(activity, EvaluateDetailsActivity::class.java)
            intent.putExtra(CONSULTATION, medicationConsultationId)
            activity.startActivity(intent)
        }
    }
}
