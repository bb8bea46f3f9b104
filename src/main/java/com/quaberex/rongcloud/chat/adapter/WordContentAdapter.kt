/*
 * Shows a list of CommonSpeed entries in a RecyclerView whose rows can be swiped sideways to
 * reveal edit and delete buttons. Rows are bound from a private list. setList replaces that list
 * and addList appends to it, and each then calls a full proxyNotifyDataSetChanged.
 * removeDataByPosition drops one row and notifies only that removal. Taps on the content text and
 * on the two revealed buttons go to whichever of the three optional listeners is set, together
 * with the row's current adapter position.
 */
package com.quaberex.rongcloud.chat.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.we.swipe.helper.WeSwipeHelper
import cn.we.swipe.helper.WeSwipeProxyAdapter

import com.quaberex.rongcloud.R
import com.quaberex.rongcloud.chat.model.CommonSpeed

class WordContentAdapter(private val context: Context) : WeSwipeProxyAdapter<WordContentAdapter.RecViewholder>() {
    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Backing list for all rows. getData hands out this same instance, so edits made through it
     * reach the view only after a notify call.
     */
    private val data: MutableList<CommonSpeed> = ArrayList()

    private var clickItemListener: ClickItemListener? = null
    private var editItemListener: EditItemListener? = null
    private var deletedItemListener: DeletedItemListener? = null

    fun setClickItemListener(listener: ClickItemListener?) {
        clickItemListener = listener
    }

    fun setEditItemListener(listener: EditItemListener?) {
        editItemListener = listener
    }

    fun setDeletedItemListener(listener: DeletedItemListener?){
        deletedItemListener = listener
    }

    fun getData(): MutableList<CommonSpeed> = data

    fun addList(list: List<CommonSpeed>) {
        data.addAll(list)
        proxyNotifyDataSetChanged()
    }

    fun setList(list: List<CommonSpeed>) {
        data.clear()
        data.addAll(list)
        proxyNotifyDataSetChanged()
    }

    inner class RecViewholder(itemView: View) : RecyclerView.ViewHolder(itemView), WeSwipeHelper.SwipeLayoutTypeCallBack {
        var textView: TextView = itemView.findViewById(R.id.tv_content)
        var tvEdit: TextView = itemView.findViewById(R.id.tv_edit)
        var tv_delete: TextView = itemView.findViewById(R.id.tv_delete)

        var slide: LinearLayout = itemView.findViewById(R.id.slide)
        var slideItem: RelativeLayout = itemView.findViewById(R.id.slide_itemView)

        /**
         * 需要滑动的View，建议设置background，否则横向滑动时界面有重影
         */
        override fun needSwipeLayout(): View {
            return slideItem
        }

        /**
         * 左滑或者右滑显示的宽度
         */
        override fun getSwipeWidth(): Float {
            // The reveal width is 110 dp converted to pixels. At density 3.0 that gives 330 px.
            return dip2px(context, 110f).toFloat()
        }

        override fun onScreenView(): View {
            return textView
        }

    }

    override fun getItemCount(): Int = data.size

    /**
     * 创建ViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecViewholder {
        val view = layoutInflater.inflate(R.layout.item_word_context, parent, false)
        return RecViewholder(view)
    }

    override fun onBindViewHolder(holder: RecViewholder, position: Int) {
        holder.textView.text = data[holder.adapterPosition].content

        // Each listener reads adapterPosition when the click happens instead of capturing the
        // bound position. After an earlier row is removed, the reported index still matches the
        // data list.
        holder.textView.setOnClickListener {
            clickItemListener?.click(holder.adapterPosition)
        }

        holder.tvEdit.setOnClickListener {
            editItemListener?.edit(holder.adapterPosition)
        }

        holder.tv_delete.setOnClickListener {
            deletedItemListener?.deleted(holder.adapterPosition)
        }
    }

    companion object {
        fun dip2px(context: Context, dpValue: Float): Int {
            val scale = context.resources.displayMetrics.density
            // Adding 0.5 before truncating rounds positive input to the nearest pixel. For
            // example, 110 dp at density 2.625 gives 288.75 + 0.5 = 289.25, which becomes 289.
            return (dpValue * scale + 0.5f).toInt()
        }
    }

    fun removeDataByPosition(position: Int) {
        // Out-of-range indices, including -1, are ignored: nothing is removed and no notification
        // fires.
        if (position >= 0 && position < data.size) {
            data.removeAt(position)
            proxyNotifyItemRemoved(position)
        }
    }

    interface ClickItemListener {
        fun click(position: Int)
    }

    interface EditItemListener {
        fun edit(position: Int)
    }

    interface DeletedItemListener {
        fun deleted(position: Int)
    }
}
